/*
 * Plain holder pairing an amount and currency with count and charge details.
 */
package app.model3;

public class AmountDetail {

    public double amount;
    public String currency;
    public int count;
    public double charge;
    public String chargeType;
    public int chargeCode;

}
