/*
 * Joins the static option fields into one PidOptions element, so values set once apply to every
 * builder. pidVer is fixed at 2.0 and posh at UNKNOWN.
 */
package app.common.core.base.aeps.models;

/**
 * Builds the PID_OPTIONS XML sent to the RD service's CAPTURE intent from the values set on the
 * static fields.
 */
public class PidOptionsBuilder {
    public static String fCount = "";
    public static String fType = "";
    public static String iCount = "";
    public static String format = "";
    public static String timeout = "";
    public static String wadh = "";
    public static String env = "";

    /**
     * Values are inserted without XML escaping, so none may contain a quote or an angle bracket.
     */
    public String build() {
        return "<PidOptions ver=\"1.0\">"
                + "<Opts fCount=\"" + fCount + "\" fType=\"" + fType + "\" iCount=\"" + iCount + "\" format=\"" + format
                + "\" pidVer=\"2.0\" timeout=\"" + timeout + "\" env=\"" + env + "\" wadh=\"" + wadh + "\" posh=\"UNKNOWN\" />"
                + "</PidOptions>";
    }
}
