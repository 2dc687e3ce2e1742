/*
 * Plain holder for a statement row; amount, commission and balance are doubles and the rest are
 * strings.
 */
package app.model3;

public class StatementItem {
    public String mobileNumber;
    public String transactionId;
    public String date;
    public String status;
    public double amount;
    public double commission;
    public String code;
    public String type;
    public String state;
    public String name;
    public double balance;
}
