/*
 * Holds a complaint record's fields as public strings, with no logic of its own.
 */
package app.bbps.model;

public class Complaint {
    public String insertedOn;
    public String complainId;
    public String complainTypeName;
    public String transactionId;
    public String issueName;
    public String comments;
    public String statusName;
    public String resolution;
}
