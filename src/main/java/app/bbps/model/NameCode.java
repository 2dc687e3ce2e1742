/*
 * Mutable pair of a display name and a code string.
 */
package app.bbps.model;

public class NameCode {
    public String name;
    public String code;
}
