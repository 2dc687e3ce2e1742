package app.model3;

/**
 * Plain data holder for card fields.
 */
public class CardInfo {
    public String number;
    public String expiry;
    public String holder;
    public String type;
    public String complainTypeId;
    public String issueId;
    public String issueName;
    public String serviceId;
}
