package app.bbps.ui;

import app.util.Tag;

/**
 * Holds a reference to a BillPaymentFragment.
 */
public class ReportSelectorHolder implements Tag {
    public final BillPaymentFragment fragment;

    public ReportSelectorHolder(final BillPaymentFragment fragment) {
        this.fragment = fragment;
    }

}
