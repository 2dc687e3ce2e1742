/*
 * Plain holder for an account's contact details, balance and one transaction record; callers read
 * and write its public fields directly.
 */
package app.model3;

public class AccountInfo {
    public String id;
    public String name;
    public String phone;
    public String email;
    public String address;
    public double balance;
    public String currency;
    public String withdrawBy;
    public String depositMode;
    public String transactionId;
    public String date;
    public String status;
    public String remark;
    public double amount;
}
