/*
 * Text watcher for OperatorSearchFragment's search field that shows a close icon at the field's
 * end when a change inserts characters and removes it when a change inserts none.
 */
package app.ui.screens;

import android.text.Editable;
import android.text.TextWatcher;

import in.agent.avnspay.app.R;

public class ClearIconWatcher6 implements TextWatcher {

    public final OperatorSearchFragment host;

    public ClearIconWatcher6(OperatorSearchFragment host) {
        this.host = host;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // count is the number of characters just inserted, not the text length: typing one letter
        // gives 1 and shows the icon, while deleting one gives 0 and hides it, even if text
        // remains.
        if (count > 0) {
            host.searchView.setCompoundDrawablesWithIntrinsicBounds(null, null,
                    host.context.getResources().getDrawable(R.drawable.ic_close), null);
        } else if (count == 0) {
            host.searchView.setCompoundDrawablesWithIntrinsicBounds(null, null,
                    null, null);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
