package app.model3;

public class DealSheetItem {
    public String chargeType;
    public String amountRange;
    public double discount;
    public String status;
    public String description;
    public double amount;
}
