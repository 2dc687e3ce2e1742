/*
 * Same end-icon toggle as the sale screen's watcher, applied to WithdrawTransactionFragment's
 * search field, with the icon loaded through that fragment's static appContext.
 */
package app.ui.screens;

import android.text.Editable;
import android.text.TextWatcher;

import in.agent.avnspay.app.R;

public class ClearIconTextWatcherB implements TextWatcher {
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // count counts the characters inserted by this edit, so deleting one character gives 0 and
        // clears the icon even while other text remains in the field.
        if (count > 0)
            fragment.searchView.setCompoundDrawablesWithIntrinsicBounds(null, null,
                    WithdrawTransactionFragment.appContext.getResources().getDrawable(R.drawable.ic_close), null);
        else if (count == 0)
            fragment.searchView.setCompoundDrawablesWithIntrinsicBounds(null, null,
                    null, null);
    }

    public final WithdrawTransactionFragment fragment;

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }


    public ClearIconTextWatcherB(WithdrawTransactionFragment fragment) {
        this.fragment = fragment;

    }
}
