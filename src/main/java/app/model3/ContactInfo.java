package app.model3;

/**
 * Plain data holder; active is a boxed Boolean, so it may be null.
 */
public class ContactInfo {
    public String name;
    public String email;
    public Boolean active;
    public String complainTypeId;
    public String complainTypeName;
    public boolean isService;
}
