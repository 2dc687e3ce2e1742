/*
 * Shows a close icon at the right end of the search field while text is being typed and removes it
 * otherwise; SearchTouchListener treats a tap on that icon as clearing the search.
 */
package app.aeps.ui;

import android.text.Editable;
import android.text.TextWatcher;

import in.agent.avnspay.app.R;

public class SearchTextWatcher implements TextWatcher {
    public final AepsSupportFragment fragment;

    public SearchTextWatcher(AepsSupportFragment localFragment) {
        this.fragment = localFragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // empty block
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // count is the number of characters just inserted, not the field's length, so a deletion
        // reports 0 and removes the icon even when text remains.
        if (count > 0) {
            this.fragment.searchView.setCompoundDrawablesWithIntrinsicBounds(null, null, AepsSupportFragment.appContext.getResources().getDrawable(R.drawable.ic_close), null);
        } else if (count == 0) {
            this.fragment.searchView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        // empty block
    }
}
