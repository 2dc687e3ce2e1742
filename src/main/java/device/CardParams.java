/*
 * Plain holder for one card field's settings, with no behaviour.
 */
package device;

public final class CardParams {
    public int type;
    public char flagStart;
    public char flagEnd;
    public int length;
    public String label;
}
