/*
 * Text watcher for AppSession's search field that shows a close icon at the field's end while
 * typing. It removes all compound drawables when an edit inserts no characters.
 */
package app.ui.screens;

import android.text.Editable;
import android.text.TextWatcher;

import in.agent.avnspay.app.R;

public class SearchTextWatcher4 implements TextWatcher {

    public final AppSession fragment;

    public SearchTextWatcher4(AppSession f) {
        fragment = f;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) { }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        // count is the number of newly inserted characters, so deleting text without inserting any
        // also removes the icon.
        if (count > 0) {
            // The icon is loaded through the static AppSession.appContext rather than through the
            // field's own context.
            fragment.searchView.setCompoundDrawablesWithIntrinsicBounds(null, null,
                    AppSession.appContext.getResources().getDrawable(R.drawable.ic_close), null);
        } else if (count == 0) {
            // For example, deleting one letter of "abc" leaves "ab" without the icon until the
            // next inserted character.
            fragment.searchView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }
    }

    @Override
    public void afterTextChanged(Editable editable) { }
}
