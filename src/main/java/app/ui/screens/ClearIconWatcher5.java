/*
 * Toggles a close icon at the right end of ComplaintFragment's searchView: an edit that inserts
 * characters sets it, and an edit that inserts none clears all four compound drawables.
 */
package app.ui.screens;

import android.text.Editable;
import android.text.TextWatcher;

import in.agent.avnspay.app.R;

public class ClearIconWatcher5 implements TextWatcher {

    public final ComplaintFragment fragment;

    public void afterTextChanged(Editable editable) {
    }

    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    public ClearIconWatcher5(ComplaintFragment fragment) {
        this.fragment = fragment;
    }

    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        // count is the number of characters just inserted; a pure deletion gives 0 and removes the
        // icon.
        if (count > 0) {
            // The drawable is loaded through ComplaintFragment's static appContext, so that field
            // must be set before the first insertion.
            this.fragment.searchView.setCompoundDrawablesWithIntrinsicBounds(null, null, ComplaintFragment.appContext.getResources().getDrawable(R.drawable.ic_close), null);
        } else if (count == 0) {
            this.fragment.searchView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }
    }
}
