/*
 * Shows a close icon at the end of SaleTransactionFragment's search field when an edit inserts
 * characters and removes it when an edit inserts none.
 */
package app.ui.screens;

import android.text.Editable;
import android.text.TextWatcher;

import in.agent.avnspay.app.R;

public class ClearIconTextWatcher2 implements TextWatcher {
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // count is the number of characters this edit inserted, not the field length: typing "a"
        // gives 1 and shows the icon, while a pure deletion gives 0 and hides it even if text
        // remains.
        if (count > 0)
            fragment.searchView.setCompoundDrawablesWithIntrinsicBounds(null, null,
                    SaleTransactionFragment.context.getResources().getDrawable(R.drawable.ic_close), null);
        else if (count == 0)
            fragment.searchView.setCompoundDrawablesWithIntrinsicBounds(null, null,
                    null, null);
    }

    public final SaleTransactionFragment fragment;

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    public ClearIconTextWatcher2(SaleTransactionFragment fragment) {
        this.fragment = fragment;

    }
}
