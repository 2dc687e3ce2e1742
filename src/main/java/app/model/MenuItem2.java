/*
 * Serializable menu entry with a title, subtitle, action and icon.
 */
package app.model;

import android.graphics.drawable.Drawable;

import java.io.Serializable;

public class MenuItem2 implements Serializable {

    public String title;
    public String subtitle;
    public String action;
    /**
     * Transient because Drawable is not serializable, so icon is null after deserialization.
     */
    public transient Drawable icon;
    public String name;
    public String logo;
    public String logoDrawable;

    public MenuItem2(String title, String sub, String action, Drawable icon) {
        this.title = title;
        this.subtitle = sub;
        this.action = action;
        this.icon = icon;
    }
}
