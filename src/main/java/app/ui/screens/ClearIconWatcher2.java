/*
 * Shows a clear icon at the right end of the sheet's search field when characters are inserted,
 * and removes every compound drawable otherwise.
 */
package app.ui.screens;

import android.text.Editable;
import android.text.TextWatcher;

import in.agent.avnspay.app.R;

public class ClearIconWatcher2 implements TextWatcher {
    public final BankAccountSheet target;

    public ClearIconWatcher2(BankAccountSheet detailsFragment) {
        this.target = detailsFragment;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

    }

    /**
     * Typing one letter gives count 1 and sets the icon; a backspace gives count 0 and clears the
     * drawables, whatever text is left. The icon is loaded from the sheet's context resources on
     * each insertion.
     */
    @Override
    public void onTextChanged(CharSequence src, int start, int before, int count) {
        // Here count is the number of characters just inserted, not the total length of the field.
        if (count > 0)
            target.searchView.setCompoundDrawablesWithIntrinsicBounds(null, null, target.context.getResources().getDrawable(R.drawable.ic_close), null);
        else if (count == 0)
            target.searchView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }
}
