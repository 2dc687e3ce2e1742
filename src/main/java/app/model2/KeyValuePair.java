/*
 * Plain holder for one string key and its string value.
 */
package app.model2;

public class KeyValuePair {

    public String key;

    public String value;
}
