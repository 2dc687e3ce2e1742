/*
 * Runnable that filters SaleTransactionFragment's adapter by the trimmed search text, using a new
 * TransactionFilter on each run.
 */
package app.ui.screens;

import app.ui.adapter.TransactionFilter;

public class FilterRunnable2 implements Runnable {
    @Override
    public void run() {
        // The text is read when run() executes, not when the task was created, so a delayed run
        // uses the latest input.
        new TransactionFilter(fragment.adapter).filter(fragment.searchView.getText().toString().trim());
    }

    public final SaleTransactionFragment fragment;

    public FilterRunnable2(SaleTransactionFragment fragment) {
        super();
        this.fragment = fragment;

    }
}
