/*
 * Logging happens entirely in the constructor, so creating the object is the whole action. It
 * keeps no state, and the instance can be dropped.
 */
package app.payment;

/**
 * Records an exception caught in the card SDK with the place it was caught, in the trace log.
 */
public class ErrorReporter {
    public ErrorReporter(Exception exception, String where, PaymentApplication application) {
        TraceLog.logError("Exception in" + where + ": " + exception);
    }
}
