/*
 * Toggles a close icon at the end of the MicroAtmTransactionFragment search field as its text
 * changes.
 */
package app.ui.screens;

import android.text.Editable;
import android.text.TextWatcher;

import in.agent.avnspay.app.R;

public class ClearIconWatcher implements TextWatcher {
    public final MicroAtmTransactionFragment owner;

    public ClearIconWatcher(MicroAtmTransactionFragment microAtmTransactionFragment) {
        this.owner = microAtmTransactionFragment;
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
        int after) {
    }

    // Shows the clear icon while text is being entered and hides it once nothing was added.
    @Override
    public void onTextChanged(final CharSequence s, int start, int before, final int count) {
        // count is the number of characters just inserted. Typing one letter gives 1 and shows the
        // icon, while a backspace gives 0 and removes all compound drawables, even if text
        // remains.
        if (count > 0) {
            this.owner.searchView.setCompoundDrawablesWithIntrinsicBounds(null, null, MicroAtmTransactionFragment.context.getResources().getDrawable(R.drawable.ic_close), null);
        } else if (count == 0) {
            this.owner.searchView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }
    }
}
