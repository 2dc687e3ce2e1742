package app.model3;

public class AccountStatement {
    public String remarks;
    public double amount;
    public String transactionId;
    public String tranDate;
    public String comments;
    public String statusName;
    public String payModeName;
    public double serviceCharge;
    public String time;
    public String status;
    public String mobile;
    public String aadhaar;
    public String remark;
}
