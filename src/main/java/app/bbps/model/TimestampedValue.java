/*
 * String value paired with a long timestamp, which stays 0 until set.
 */
package app.bbps.model;

public class TimestampedValue {
    public String value;

    public long timestamp;
}
