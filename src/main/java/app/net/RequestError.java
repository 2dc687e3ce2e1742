package app.net;

/**
 * Adds no behaviour; the message comes unchanged from the superclass.
 */
public class RequestError extends HidTransport {
    public RequestError(SignatureView responseButton) {
        super(responseButton);
    }

    /**
     * Only defers to the superclass, so the message text is identical.
     */
    @Override
    public String getMessage() {
        return super.getMessage();
    }
}
