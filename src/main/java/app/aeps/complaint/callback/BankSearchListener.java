package app.aeps.complaint.callback;

import androidx.appcompat.widget.SearchView;

import in.agent.avnspay.app.aeps.activity.BankListActivity;

/**
 * Search callbacks for the bank list; onQueryTextChange filters as the text changes and onQueryTextSubmit ignores submit. Both
 * return false so SearchView keeps its default handling.
 */
public class BankSearchListener implements SearchView.OnQueryTextListener {

    public final BankListActivity activity;

    public BankSearchListener(BankListActivity bankListActivity) {
        this.activity = bankListActivity;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        return false;
    }

    // Filters the bank list by the query text.
    @Override
    public boolean onQueryTextChange(String query) {
        try {
            // Filter failures are logged only, so typing never crashes the screen.
            activity.adapter.getFilter().filter(query);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
