/*
 * Holds a final reference to a BillerPaymentFragment and implements Marker; it declares no
 * behaviour of its own.
 */
package app.bbps.ui;

import app.util.Marker;

public class PayResponseCallback
        implements Marker {
    public final BillerPaymentFragment fragment;

    public PayResponseCallback(final BillerPaymentFragment sheet) {
        this.fragment = sheet;
    }
}
