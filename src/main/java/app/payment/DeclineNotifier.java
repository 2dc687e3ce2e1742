/*
 * Runnable that records a declined result on the payment state. It prefers the application it was
 * given and falls back to the shared static instance.
 */
package app.payment;

/**
 * Tells the app that the card declined the transaction (run on its own thread after the reader
 * was closed).
 */
public class DeclineNotifier implements Runnable {
    public final PaymentApplication application;
    public final String message;

    public DeclineNotifier(PaymentApplication application, String message) {
        this.application = application;
        this.message = message;
    }

    @Override
    public void run() {
        PaymentApplication app = application != null ? application : PaymentApplication.instance;
        if (app != null) {
            // Result is status FALSE with code MD23, plus the stored transaction id and amount and
            // no data. When no application exists at all, only the trace log keeps the message.
            app.setResultData("declined", Boolean.FALSE, "MD23", message, app.transactionId, app.amount2, null);
        } else {
            TraceLog.logError("Transaction " + message);
        }
    }
}
