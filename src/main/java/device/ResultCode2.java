/*
 * Enum of three result constants built with the codes 0, 2 and 6.
 */
package device;

public enum ResultCode2 {
    OK(0),
    TIMEOUT(2),
    CANCEL(6);

    private ResultCode2(int value) {
    }
}
