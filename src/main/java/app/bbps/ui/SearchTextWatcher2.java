/*
 * Shows a close icon at the right end of the transactions search box while text is being entered,
 * and removes it when an edit inserts nothing.
 */
package app.bbps.ui;

import android.text.Editable;
import android.text.TextWatcher;

import in.agent.avnspay.app.R;

/* Search views text change listeners */
public class SearchTextWatcher2 implements TextWatcher {
    public final BbpsTransactionFragment fragment;

    public SearchTextWatcher2(BbpsTransactionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3) {
        // does nothing
    }

    @Override
    public void onTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3) {
        // paramInt3 is the number of characters that replaced the changed range. Typing one letter
        // gives 1 and sets ic_close as the right drawable, while a deletion gives 0 and clears all
        // four drawables.
        if (paramInt3 > 0) {
            fragment.searchView.setCompoundDrawablesWithIntrinsicBounds(null, null,
                    BbpsTransactionFragment.appContext.getResources().getDrawable(R.drawable.ic_close), null);
        } else if (paramInt3 == 0) {
            fragment.searchView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }
    }

    @Override
    public void afterTextChanged(Editable paramEditable) {
        // does nothing
    }
}
