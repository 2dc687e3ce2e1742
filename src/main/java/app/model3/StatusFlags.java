/*
 * Plain holder for a key with two byte flags and an int value.
 */
package app.model3;

public class StatusFlags {

    public String key;
    public byte flagA;
    public byte flagB;
    public int value;

}
