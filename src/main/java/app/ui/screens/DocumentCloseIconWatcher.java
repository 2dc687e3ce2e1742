/*
 * Shows a close icon at the end of SupportReportsFragment's search field when an edit inserts
 * characters, and removes it when an edit inserts none.
 */
package app.ui.screens;

import android.text.Editable;
import android.text.TextWatcher;

import in.agent.avnspay.app.R;

public class DocumentCloseIconWatcher implements TextWatcher {

    public final SupportReportsFragment owner;

    public DocumentCloseIconWatcher(SupportReportsFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // count is the number of characters just inserted, not the field length. Typing "a" gives
        // 1 and shows the icon. Deleting a character gives 0 and removes it, even when other text
        // remains.
        if (count > 0) {
            this.owner.searchView.setCompoundDrawablesWithIntrinsicBounds(null, null,
                    SupportReportsFragment.context.getResources().getDrawable(R.drawable.ic_close), null);
        } else if (count == 0) {
            this.owner.searchView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
