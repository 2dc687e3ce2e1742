/*
 * Forwards each change in the search text to the filter of the bank list screen's current adapter;
 * submitting the query does nothing extra.
 */
package app.listeners;

import androidx.appcompat.widget.SearchView;

import in.agent.avnspay.app.activity.BankListScreen;

public class BankListSearchListener implements SearchView.OnQueryTextListener {

    public final BankListScreen screen;

    public BankListSearchListener(BankListScreen screen) {
        this.screen = screen;
    }

    @Override
    public boolean onQueryTextChange(String query) {
        // Any exception here, such as a null bankAdapter, is printed and ignored so typing cannot
        // crash the screen.
        try {
            screen.bankAdapter.getFilter().filter(query);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returning false leaves the SearchView's default handling in place.
        return false;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        return false;
    }
}
