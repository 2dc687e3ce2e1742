package app.net;

/**
 * Only passes the view to the superclass; holds no state.
 */
public class NoConnectionError extends BleTransport {
    public NoConnectionError(SignatureView responseButton) {
        super(responseButton);
    }
}
