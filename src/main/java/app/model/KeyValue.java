/*
 * A mutable pair of a string key and a string value.
 */
package app.model;

public class KeyValue {
    public String key;
    public String value;
}
