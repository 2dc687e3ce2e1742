/*
 * Plain holder for one transaction row; amount, discount and commission are doubles, the other
 * fields are strings, and there is no behavior.
 */
package app.model3;

public class TransactionItem {
    public String mobileNumber;
    public double amount;
    public String transactionId;
    public String rechargeOn;
    public String statusName;
    public String operatorName;
    public double discount;
    public String date;
    public String status;
    public String remark;
    public double commission;
}
