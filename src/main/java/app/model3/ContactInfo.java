package app.model3;

/**
 * One complaint type: name is its id, email its display name, active whether it is a service;
 * active is a boxed Boolean, so it may be null.
 */
public class ContactInfo {
    public String name;
    public String email;
    public Boolean active;
}
