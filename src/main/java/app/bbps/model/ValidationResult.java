/*
 * Serializable result with a boxed valid flag that may be null, plus message and detail strings.
 */
package app.bbps.model;

public class ValidationResult implements java.io.Serializable {

    public Boolean valid;
    public String message;
    public String detail;
}
