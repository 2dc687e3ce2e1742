/*
 * One static, volatile connect state for the whole process, so a write made on one thread is seen
 * by the threads that poll it.
 */
package app.bluetooth.link;

/**
 * The state of the Bluetooth link to the card reader, shared by the connect and data threads.
 */
public class BtState {
    public static volatile ConnectState state = ConnectState.NOCONNECT;

    public enum ConnectState {
        NOCONNECT, CONNECTING, CONNECTED, CONNECTED_FAIL, DISCONNECTED
    }
}
