/*
 * Plain holder for an id, title, subtitle and image URL.
 */
package app.model3;

public class UserInfo {

    public String id;
    public String title;
    public String subtitle;
    public String imageUrl;

}
