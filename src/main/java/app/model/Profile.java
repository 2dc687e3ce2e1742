/*
 * Two public name fields, business and company, with no constructor or logic.
 */
package app.model;

public class Profile {
    public String businessName;
    public String companyName;
}
