package app.dmt.complaint;

import androidx.appcompat.widget.SearchView;

import in.agent.avnspay.app.dmt.activity.BankListScreen;

/**
 * Filters the bank adapter when a query is submitted; a and b are the submit and text-change
 * callbacks.
 */
public class BankSearchListener implements SearchView.OnQueryTextListener {
    public final BankListScreen screen;

    public BankSearchListener(BankListScreen screen) {
        this.screen = screen;
    }

    @Override
    public boolean a(String query) {
        try {
            // Filter failures are only logged, so the list stays as it was.
            this.screen.adapter.new BankFilter().filter(query);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public boolean b(String newText) {
        // Typing does not filter; only submitting does.
        return false;
    }
}
