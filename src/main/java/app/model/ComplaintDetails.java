/*
 * Value object for complaint rows that the AEPS report also reuses. Its constructor fills both a
 * complaint field set and a report field set from the same arguments.
 */
package app.model;

public class ComplaintDetails {

    public String complaintId;
    public String complaintType;
    public String issueType;
    public String subject;
    public String detail;
    public String reason;
    public String attachment;
    public String transactionId;
    public String timestamp;
    public String status;
    public String aadhaarNumber;
    public String transactionType;
    public String amount;
    public String userName;

    /**
     * retailerId, itemBankId, comment and insDateTime are not stored. Each report field aliases a
     * complaint argument, for example transactionId takes requestId and amount takes reason, so
     * every construction fills both sets whichever caller it serves.
     */
    public ComplaintDetails(String requestId, String retailerId, String complaintType, String issueType, String itemBankId,
                            String subject, String detail, String reason, String comment, String attachment, String insDateTime){
        this.complaintId = requestId;
        this.complaintType = complaintType;
        this.issueType = issueType;
        this.subject = subject;
        this.detail = detail;
        this.reason = reason;
        this.attachment = attachment;
        // The AEPS report passes its row in this order: transaction_id, rrn_number,
        // transaction_type, status, source, aadhar_number, date, amount, tds, user_name, commission.
        this.transactionId = requestId;
        this.transactionType = complaintType;
        this.status = issueType;
        this.aadhaarNumber = subject;
        this.timestamp = detail;
        this.amount = reason;
        this.userName = attachment;
    }
}
