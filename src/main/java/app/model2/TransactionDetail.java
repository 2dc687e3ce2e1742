/*
 * One row of the report list, built by ServiceResponseParser.parseTransactionRecords; amount is a
 * double and every other field is a string.
 */
package app.model2;

public class TransactionDetail {

    public String id;

    public String customerName;

    public String mobile;

    public double amount;

    public String date;

    public String remarks;

    public String statusText;
    public String senderMobileNumber;
    public String transactionId;
    public String transactionDate;
    public String status;
    public String rrnNumber;
    public String accountNumber;
}
