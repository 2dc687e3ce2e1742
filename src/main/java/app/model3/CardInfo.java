package app.model3;

/**
 * One complaint issue: its id and name, and the complaint type or service it belongs to.
 */
public class CardInfo {
    public String complainTypeId;
    public String issueId;
    public String issueName;
    public String serviceId;
}
