/*
 * On the keyboard's search action, filters the OperatorSearchFragment adapter by the trimmed
 * search text through a new BankAccountFilter.
 */
package app.ui.screens;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import app.ui.adapter.BankAccountAdapter;

import java.util.Objects;

public final class SearchEditorListener implements TextView.OnEditorActionListener {
    public final OperatorSearchFragment owner;

    public SearchEditorListener(OperatorSearchFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public final boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        OperatorSearchFragment fragment = this.owner;
        if (actionId != EditorInfo.IME_ACTION_SEARCH) {
            return false;
        }
        // Fails with NullPointerException if no adapter is set.
        Objects.requireNonNull(fragment.adapter);
        fragment.adapter.new BankAccountFilter(fragment.adapter).filter(fragment.searchView.getText().toString().trim());
        // Returns false even after filtering, so the action is not consumed and the editor's
        // default handling still runs.
        return false;
    }
}
