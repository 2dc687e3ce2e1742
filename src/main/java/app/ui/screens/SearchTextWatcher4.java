package app.ui.screens;

import android.text.Editable;
import android.text.TextWatcher;

import in.agent.avnspay.app.R;

/**
 * Shows a clear icon at the end of the search field while it has text.
 */
public class SearchTextWatcher4 implements TextWatcher {

    public final AppSession fragment;

    public SearchTextWatcher4(AppSession f) {
        fragment = f;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) { }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        // i2 is the count of newly inserted characters, so deleting text without inserting any
        // also removes the icon.
        if (i2 > 0) {
            fragment.searchView.setCompoundDrawablesWithIntrinsicBounds(null, null,
                    AppSession.appContext.getResources().getDrawable(R.drawable.ic_close), null);
        } else if (i2 == 0) {
            fragment.searchView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }
    }

    @Override
    public void afterTextChanged(Editable editable) { }
}
