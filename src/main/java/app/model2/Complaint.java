/*
 * Plain holder for a complaint record: eight text fields, no constructor logic and no parceling.
 */
package app.model2;

public class Complaint {
    public String complaintId;
    public String complaintType;
    public String transactionId;
    public String issueType;
    public String status;
    public String resolution;
    public String time;
    public String comments;
}
