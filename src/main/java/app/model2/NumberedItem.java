/*
 * List item holding ids, a name, a title and an icon resource.
 */
package app.model2;

public class NumberedItem {

    public int id;
    public String name;
    public int type;
    public String title;
    public int iconRes;
}
