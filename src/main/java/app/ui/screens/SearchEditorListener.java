package app.ui.screens;

import android.view.KeyEvent;
import android.widget.TextView;

import app.ui.adapter.BankAccountAdapter;

import java.util.Objects;

/**
 * Filters wallet accounts when the keyboard's search action (3) is pressed.
 */
public final class SearchEditorListener implements TextView.OnEditorActionListener {
    public final OperatorSearchFragment owner;

    public SearchEditorListener(OperatorSearchFragment walletAccountListFragment) {
        this.owner = walletAccountListFragment;
    }

    @Override
    public final boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        OperatorSearchFragment walletAccountListFragment = this.owner;
        if (i != 3) {
            return false;
        }
        Objects.requireNonNull(walletAccountListFragment.adapter);
        // The query is trimmed, so surrounding spaces do not change the result.
        walletAccountListFragment.adapter.new BankAccountFilter(walletAccountListFragment.adapter).filter(walletAccountListFragment.searchView.getText().toString().trim());
        // Returns false even after filtering, leaving the action unconsumed.
        return false;
    }
}
