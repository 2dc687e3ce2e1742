/*
 * Two-value enum whose constants carry the ints 0 and 1.
 */
package device;

public enum PermitMode {
    FORBIT(0),
    PERMIT(1);
    
    public int value;

    private PermitMode(int value) {
        this.value = value;
    }
}
