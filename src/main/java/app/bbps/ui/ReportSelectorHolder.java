package app.bbps.ui;

import app.util.Tag;

/**
 * Holds a reference to a BillerPaymentFragment.
 */
public class ReportSelectorHolder implements Tag {
    public final BillerPaymentFragment fragment;

    public ReportSelectorHolder(final BillerPaymentFragment fragment) {
        this.fragment = fragment;
    }

}
