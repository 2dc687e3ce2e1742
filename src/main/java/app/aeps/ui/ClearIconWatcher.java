package app.aeps.ui;

import android.text.Editable;
import android.text.TextWatcher;

import in.agent.avnspay.app.R;

/**
 * Shows the clear button when text is entered, and hides it if empty.
 */

public class ClearIconWatcher implements TextWatcher {

    public final AepsTransactionsFragment owner;

    public ClearIconWatcher(AepsTransactionsFragment owner) {
        this.owner = owner;
    }

    /**
     * Only the count of new characters (count) from this edit is checked, not the total text length.
     */
    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

        // Shows the clear icon on the right when this edit inserted characters.
        if (count > 0) {
            owner.searchView.setCompoundDrawablesWithIntrinsicBounds(
                    null, null,
                    AepsTransactionsFragment.context.getResources().getDrawable( R.drawable.ic_close ),
                    null
            );
        } else if (count == 0) {
            // Removes all compound drawables, not only the clear icon, when an edit inserts no
            // characters.
            owner.searchView.setCompoundDrawablesWithIntrinsicBounds(
                    null, null,
                    null,
                    null
            );
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }

}
