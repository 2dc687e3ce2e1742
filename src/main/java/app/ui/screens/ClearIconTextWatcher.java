/*
 * Shows a close icon at the right end of DthTransactionFragment's search field while characters
 * are being inserted, and removes it otherwise.
 */
package app.ui.screens;

import android.text.Editable;
import android.text.TextWatcher;

import in.agent.avnspay.app.R;

public class ClearIconTextWatcher implements TextWatcher {
    public final DthTransactionFragment owner;

    public ClearIconTextWatcher(DthTransactionFragment owner) {
        this.owner = owner;
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // count is the number of characters just inserted, not the field's length. Typing one
        // letter gives 1 and shows the icon. A pure deletion gives 0 and removes the icon, even if
        // text remains.
        if (count > 0)
            owner.searchView.setCompoundDrawablesWithIntrinsicBounds(null, null, DthTransactionFragment.appContext.getResources().getDrawable(R.drawable.ic_close), null);
        else if (count == 0)
            owner.searchView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public void afterTextChanged(Editable s) {
    }
}
