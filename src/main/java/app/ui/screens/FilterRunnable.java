/*
 * Filters the MicroAtmTransactionFragment list by the trimmed text of its search field, using a
 * new SaleTransactionFilter over the fragment's adapter.
 */
package app.ui.screens;

import app.ui.adapter.SaleTransactionAdapter2;
import app.ui.adapter.SaleTransactionFilter;

import java.util.Objects;

public class FilterRunnable implements Runnable {
    public final MicroAtmTransactionFragment owner;

    public FilterRunnable(MicroAtmTransactionFragment microAtmTransactionFragment) {
        this.owner = microAtmTransactionFragment;
    }

    @Override
    public void run() {
        MicroAtmTransactionFragment atmTransactionFragment = owner;
        SaleTransactionAdapter2 saleTransactionAdapter2 = atmTransactionFragment.adapter;
        // Fails with NullPointerException if the adapter has not been set yet.
        Objects.requireNonNull(saleTransactionAdapter2);
        new SaleTransactionFilter(saleTransactionAdapter2).filter(atmTransactionFragment.searchView.getText().toString().trim());
    }
}
