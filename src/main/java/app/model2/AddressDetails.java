/*
 * Serializable address record; issue lists also reuse addressTypeId as an id and addressLine1 as
 * display text.
 */
package app.model2;

public class AddressDetails implements java.io.Serializable {

    public String street;
    public String area;
    public String city;
    public String pincode;
    public String addressId;
    public String addressTypeId;
    public String addressLine1;
    public String addressLine2;
}
