/*
 * Serializable service result; success is a Boolean object that can be null.
 */
package app.model2;

public class ServiceResult implements java.io.Serializable {


    public String title;

    public String message;

    public Boolean success;
    public String id;
    public String text;
    public boolean isService;
}
