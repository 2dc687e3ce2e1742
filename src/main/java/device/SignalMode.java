/*
 * Four signal modes, each tagged with an int the constructor ignores.
 */
package device;

public enum SignalMode {
    SIGNALE(1),
    DOUBLE(2),
    DOUBLEMAG(3),
    SIGNALEMAG(4);

    private SignalMode(int value) {
    }
}
