/*
 * Forwards each query text change to the bank adapter's filter, which narrows the filtered list
 * the item click listener indexes into. Any exception from filtering is printed and dropped.
 */
package app.dmt.complaint;

import androidx.appcompat.widget.SearchView;

import in.agent.avnspay.app.dmt.activity.BankListScreen;

/**
 * Filters the bank adapter as the query text changes; submitting does nothing more.
 */
public class BankSearchListener implements SearchView.OnQueryTextListener {
    public final BankListScreen screen;

    public BankSearchListener(BankListScreen screen) {
        this.screen = screen;
    }

    @Override
    public boolean onQueryTextChange(String query) {
        try {
            this.screen.adapter.getFilter().filter(query);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returning false lets the SearchView also perform its default action for a text change.
        return false;
    }

    @Override
    public boolean onQueryTextSubmit(String newText) {
        // false leaves the submit to the SearchView's default handling.
        return false;
    }
}
