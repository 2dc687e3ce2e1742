/*
 * Text watcher that shows a close icon at the end of the fragment's search field after characters
 * are typed, and removes it when a change inserts none.
 */
package app.ui.screens;

import android.text.Editable;
import android.text.TextWatcher;

import in.agent.avnspay.app.R;

public class ClearIconWatcher4 implements TextWatcher {
    public final AepsSupportFragment host;

    public ClearIconWatcher4(AepsSupportFragment host) {
        this.host = host;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // count is the number of characters inserted by this change, not the field's length, so a
        // deletion (count 0) clears the icon even if text remains.
        if (count > 0) {
            host.searchView.setCompoundDrawablesWithIntrinsicBounds(
                    null,
                    null,
                    AepsSupportFragment.context.getResources().getDrawable(R.drawable.ic_close),
                    null);
        } else if (count == 0) {
            host.searchView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }
    }

    @Override
    public void afterTextChanged(Editable s) { }
}
