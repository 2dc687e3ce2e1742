/*
 * Filters the wallet list as the search text changes by running a new BankListFilter on the
 * screen's current adapter.
 */
package app.listeners;

import androidx.appcompat.widget.SearchView;

import app.ui.adapter.BankListAdapter2;
import app.ui.adapter.BankListAdapter2.BankListFilter;

import in.agent.avnspay.app.activity.WalletListScreen;

import java.util.Objects;

public class WalletSearchListener implements SearchView.OnQueryTextListener {
    public final WalletListScreen screen;

    public WalletSearchListener(WalletListScreen screen) {
        this.screen = screen;
    }

    @Override
    public boolean onQueryTextChange(String query) {
        try {
            BankListAdapter2 adapter = this.screen.adapter;
            // Before the adapter is set, this throws and the catch prints the error, so typing too
            // early simply does not filter.
            Objects.requireNonNull(adapter);
            BankListFilter filter = adapter.new BankListFilter(adapter);
            filter.filter(query);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returning false from both methods leaves the SearchView's default handling in place.
        return false;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        return false;
    }
}
