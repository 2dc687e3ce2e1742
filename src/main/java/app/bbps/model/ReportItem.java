/*
 * A plain record of one report row: ids, date, status, amount, commission and names.
 */
package app.bbps.model;

public class ReportItem {
    public String transactionId;
    public String date;
    public String status;
    public double amount;
    public int commission;
    public String customerMobile;
    public String categoryName;
    public String billerName;
}
