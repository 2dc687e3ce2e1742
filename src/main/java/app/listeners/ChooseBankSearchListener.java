/*
 * Passes each change in the search text to the filter of the choose-bank screen's adapter, which
 * ChooseBankResponseCallback installs once the bank list loads.
 */
package app.listeners;

import androidx.appcompat.widget.SearchView;

import in.agent.avnspay.app.activity.ChooseBankScreen;

public class ChooseBankSearchListener implements SearchView.OnQueryTextListener {

    public final ChooseBankScreen screen;

    public ChooseBankSearchListener(ChooseBankScreen screen) {
        this.screen = screen;
    }

    @Override
    public boolean onQueryTextChange(String query) {
        // No exception is caught here, so bankAdapter must be set before the user types.
        screen.bankAdapter.getFilter().filter(query);
        return false;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        return false;
    }
}
