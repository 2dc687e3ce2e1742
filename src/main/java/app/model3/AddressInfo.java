/*
 * Plain holder for a postal address, each part a string.
 */
package app.model3;

public class AddressInfo {
    public String street;
    public String city;
    public String state;
    public String zip;
    public String country;
}
