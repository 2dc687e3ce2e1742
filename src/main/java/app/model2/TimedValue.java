/*
 * Pairs a string value with a long timestamp.
 */
package app.model2;

public class TimedValue {

    public long timestamp;
    public String value;

}
