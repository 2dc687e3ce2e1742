/*
 * Plain holder of six strings, each null until assigned.
 */
package app.common.core.base.aeps.models;

public class RequestFields {
    public String dpId;
    public String rdsId;
    public String rdsVer;
    public String dc;
    public String mi;
    public String mc;
}
