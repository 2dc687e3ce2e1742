/*
 * A plain holder for one capture answer: the Resp status, the device identity fields, and the Skey
 * ci, which is copied into piTimestamp on success.
 */
package app.common.core.base.aeps.models;

/**
 * The fingerprint device's answer (PID_DATA) as read by PidParser.
 */
public class PidData {
    public String errCode;
    public String errInfo;
    public String piTimestamp;
    public String errorMessage;
    public String dpId;
    public String rdsId;
    public String rdsVer;
    public String dc;
    public String mi;
    public String mc;
}
