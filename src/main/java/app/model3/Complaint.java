/*
 * Plain holder for a complaint record; all thirteen fields are text, default to null, and carry no
 * behavior or parceling.
 */
package app.model3;

public class Complaint {
    public String insertedOn;
    public String complainId;
    public String complainTypeName;
    public String transactionId;
    public String issueName;
    public String comments;
    public String statusName;
    public String resolution;
    public String time;
    public String status;
    public String complaintId;
    public String issueType;
    public String complaintType;
}
