/*
 * Plain holder for one ledger line; balance, debit and credit are strings, so no arithmetic
 * happens on them here.
 */
package app.model3;

public class LedgerEntry {
    public String serviceName;
    public String transactionType;
    public String balance;
    public String transactionId;
    public String date;
    public String remark;
    public String time;
    public String service;
    public String txnType;
    public String debit;
    public String credit;
}
