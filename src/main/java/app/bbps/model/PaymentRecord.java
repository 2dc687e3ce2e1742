/*
 * Mutable record of byte type and status codes, a reference and an int amount.
 */
package app.bbps.model;

public class PaymentRecord {
    public byte typeCode;
    public byte statusCode;
    public String reference;
    public int amount;

}
