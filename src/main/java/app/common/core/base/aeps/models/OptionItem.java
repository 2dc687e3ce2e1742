/*
 * Mutable holder of three strings, each empty rather than null.
 */
package app.common.core.base.aeps.models;

public class OptionItem {
    public String status = "";
    public String value = "";
    public String hint = "";
}
