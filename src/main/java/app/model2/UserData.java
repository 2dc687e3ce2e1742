/*
 * Plain holder carrying only a shop name, with no behavior.
 */
package app.model2;

public class UserData {
    public String shopName;
}
