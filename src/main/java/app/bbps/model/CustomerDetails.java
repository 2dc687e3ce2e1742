/*
 * Serializable holder for a customer's name, mobile number and email.
 */
package app.bbps.model;

public class CustomerDetails implements java.io.Serializable {

    public String firstName;
    public String lastName;
    public String mobile;
    public String email;
}
