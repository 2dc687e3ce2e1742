/*
 * Name, value and nullable flag; ComplaintTypeClickListener reads name as the complaint-type id.
 */
package app.model;

public class NamedValue {

    public String name;
    public String value;
    public Boolean enabled;

    public NamedValue(String name, String value, Boolean enabled) {
        this.name = name;
        this.value = value;
        this.enabled = enabled;
    }
}
