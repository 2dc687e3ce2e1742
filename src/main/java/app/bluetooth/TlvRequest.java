/*
 * Carries a TLV string to a reader that is waiting for one, and records whether it was set,
 * cancelled or is still pending.
 */
package app.bluetooth;

/**
 * A TLV string handed to the reader while it waits for one (for example the issuer's ICC data
 * after an online authorisation), and the state of that hand-over.
 */
public class TlvRequest {
    public String data;
    public TlvRequestType requestType = TlvRequestType.WAITING;

    public enum TlvRequestType {
        WAITING, SET, CANCEL
    }
}
