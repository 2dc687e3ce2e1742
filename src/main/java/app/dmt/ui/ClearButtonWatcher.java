/*
 * Shows a close icon at the end of the AepsSupportFragment search field while text is being typed,
 * and removes it otherwise; only onTextChanged does any work.
 */
package app.dmt.ui;

import android.text.Editable;
import android.text.TextWatcher;

import in.agent.avnspay.app.R;

public class ClearButtonWatcher implements TextWatcher {
    public final AepsSupportFragment host;

    public ClearButtonWatcher(AepsSupportFragment owner) {
        this.host = owner;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // count is the number of characters this edit inserted, not the field length, so a
        // deletion such as "abc" to "ab" has count 0 and clears the icon even though text remains.
        if (count > 0) {
            host.searchView.setCompoundDrawablesWithIntrinsicBounds(null, null, AepsSupportFragment.appContext.getResources().getDrawable(R.drawable.ic_close), null);
        } else if (count == 0) {
            host.searchView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }
    }

    @Override 
    public void afterTextChanged(Editable editable) {
    }

    @Override 
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }
}
