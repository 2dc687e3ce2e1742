/*
 * Plain holder for a username and password pair.
 */
package app.model3;

public class LoginInfo {
    public String username;
    public String password;
}
