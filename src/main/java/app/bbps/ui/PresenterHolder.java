package app.bbps.ui;

import app.util.Placeholder;

/**
 * Placeholder wrapper that lets listeners reach the bill payment fragment.
 */
public class PresenterHolder implements Placeholder {
    public final BillPaymentFragment view;

    public PresenterHolder(BillPaymentFragment view) {
        this.view = view;
    }
}
