/*
 * Two-value enum whose constants carry the ints 6 and 1.
 */
package device;

public enum ScopeMode {
    FULL(6),
    PART(1);
    
    public int value;

    private ScopeMode(int value) {
        this.value = value;
    }
}
