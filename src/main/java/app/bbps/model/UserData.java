package app.bbps.model;

/**
 * A holder for a single businessName string, with no behaviour.
 */
public class UserData {
    public String businessName;
}
