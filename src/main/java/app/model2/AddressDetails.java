package app.model2;

/**
 * pincode is a String, so any leading zeros are kept.
 */
public class AddressDetails {

    public String street;
    public String area;
    public String city;
    public String pincode;
}
