/*
 * Plain holder for a positioned, selectable entry with document fields; status is a boxed Integer
 * and may be null.
 */
package app.model3;

public class SettingsInfo {
    public int id;
    public String name;
    public String type;
    public int position;
    public boolean active;
    public boolean selected = false;
    public Integer status;
    public int documentTypeId;
    public String documentDescription;
    public String documentUrl;
    public int documentId;
    public boolean isRejected;

}
