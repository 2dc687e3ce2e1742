/*
 * Holds a BillerPaymentFragment so it can serve as a Placeholder.
 */
package app.bbps.ui;

import app.util.Placeholder;

public class PresenterHolder implements Placeholder {
    public final BillerPaymentFragment view;

    public PresenterHolder(BillerPaymentFragment view) {
        this.view = view;
    }
}
