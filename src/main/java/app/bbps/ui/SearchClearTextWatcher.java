/*
 * Toggles the clear icon at the end of AepsSupportFragment's search field as the text changes.
 */
package app.bbps.ui;

import android.text.Editable;
import android.text.TextWatcher;

import in.agent.avnspay.app.R;

public class SearchClearTextWatcher implements TextWatcher {
    public final AepsSupportFragment fragment;

    public SearchClearTextWatcher(AepsSupportFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // count is how many characters this change inserted. Any insertion shows the close
        // drawable, and a change that inserts none, such as a deletion, removes all compound
        // drawables.
        if (count > 0) {
            fragment.searchView.setCompoundDrawablesWithIntrinsicBounds(null, null, AepsSupportFragment.context.getResources().getDrawable(R.drawable.ic_close), null);
        } else if (count == 0) {
            fragment.searchView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
