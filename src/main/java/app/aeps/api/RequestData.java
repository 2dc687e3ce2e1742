/*
 * A plain data holder with a title, two byte fields and a count.
 */
package app.aeps.api;

public class RequestData {
    public String title;
    public byte kind;
    public byte flags;
    public int count;
}
