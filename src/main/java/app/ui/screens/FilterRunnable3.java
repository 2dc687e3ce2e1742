/*
 * Runnable that filters a ScrollFragment's TransactionAdapter by the trimmed text of its search
 * field.
 */
package app.ui.screens;

import app.ui.adapter.TransactionAdapter;

public class FilterRunnable3 implements Runnable {

    public final ScrollFragment view;

    public FilterRunnable3(ScrollFragment view) {
        this.view = view;
    }

    @Override
    public void run() {
        TransactionAdapter adapter = view.adapter;
        // TransactionFilter is an inner class, so it is created through the adapter instance and
        // is also given that adapter.
        adapter.new TransactionFilter(adapter).filter(view.searchView.getText().toString().trim());
    }
}
