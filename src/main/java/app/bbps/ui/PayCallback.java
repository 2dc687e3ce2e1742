/*
 * Holds a final reference to a BillerPaymentFragment and implements Flag, adding no methods of its
 * own.
 */
package app.bbps.ui;

import app.util.Flag;

public class PayCallback
        implements Flag {
    public final BillerPaymentFragment sheet;

    public PayCallback(final BillerPaymentFragment sheet) {
        this.sheet = sheet;
    }
}
