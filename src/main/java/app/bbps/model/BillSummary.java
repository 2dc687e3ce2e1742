/*
 * Mutable bill-summary holder; items starts as an empty list, so it is not null unless reassigned.
 */
package app.bbps.model;

import java.util.ArrayList;

public class BillSummary {
    public String billerName;
    public String billerId;
    public String amount;
    public String status;
    public String dueDate;
    public String customerId;
    public ArrayList<NameCode> items = new ArrayList<>();
}
