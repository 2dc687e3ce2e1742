package e.a.a.a.d.models;

/**
 * Six request strings; all start as null.
 */
public class RequestFields {
    public String field1;
    public String field2;
    public String field3;
    public String field4;
    public String field5;
    public String field6;
}
