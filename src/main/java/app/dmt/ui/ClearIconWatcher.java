/*
 * Shows a close icon at the end of the history fragment's search field while a change inserts
 * text, and removes it when a change inserts nothing.
 */
package app.dmt.ui;

import android.text.Editable;
import android.text.TextWatcher;

import in.agent.avnspay.app.R;

public class ClearIconWatcher implements TextWatcher {
    public final TransactionHistoryFragment owner;

    public ClearIconWatcher(TransactionHistoryFragment owner) {
        this.owner = owner;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // count is the number of characters just inserted, not the field's length. Deleting one
        // letter of "abc" gives count 0 and hides the icon, although "ab" remains.
        if (count > 0) {
            owner.searchView.setCompoundDrawablesWithIntrinsicBounds(null, null, TransactionHistoryFragment.appContext.getResources().getDrawable(R.drawable.ic_close), null);
        } else if (count == 0) {
            owner.searchView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
