package e.a.a.a.d.models;

/**
 * All three strings start empty rather than null.
 */
public class OptionItem {
    public String status = "";
    public String value = "";
    public String hint = "";
}
