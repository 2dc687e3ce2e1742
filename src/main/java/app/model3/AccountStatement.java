/*
 * Plain holder for one statement row: amount and serviceCharge are doubles, and every other field
 * is text.
 */
package app.model3;

public class AccountStatement {
    public double amount;
    public String transactionId;
    public String comments;
    public String payModeName;
    public double serviceCharge;
    public String time;
    public String status;
    public String mobile;
    public String aadhaar;
    public String remark;
}
