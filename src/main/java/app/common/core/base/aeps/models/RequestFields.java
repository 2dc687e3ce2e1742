package e.a.a.a.d.models;

/**
 * Six request strings; all start as null.
 */
public class RequestFields {
    public String dpId;
    public String rdsId;
    public String rdsVer;
    public String dc;
    public String mi;
    public String mc;
}
