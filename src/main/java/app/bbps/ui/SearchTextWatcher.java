/*
 * Passes the full current search text to the sheet adapter's filter on every change.
 */
package app.bbps.ui;

import android.text.Editable;
import android.text.TextWatcher;

import app.bbps.adapter.StateAdapter;

/**
 * TextWatcher used for filtering mobile operator list.
 */
public class SearchTextWatcher implements TextWatcher {
    public final OperatorBottomSheet owner;

    @Override
    public void afterTextChanged(final Editable s) {
    }

    @Override
    public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {
    }

    @Override
    public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
        try {
            // The adapter field is read on each change, so filtering follows an adapter swapped in
            // later; any exception, such as a missing adapter, is only logged.
            owner.adapter.getFilter().filter(s.toString());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public SearchTextWatcher(final OperatorBottomSheet operatorFragment) {
        this.owner = operatorFragment;
    }
}
