/*
 * Shows a close icon at the end of MicroAtmSupportFragment's search field while the user is typing
 * and removes it otherwise.
 */
package app.ui.screens;

import android.text.Editable;
import android.text.TextWatcher;

import in.agent.avnspay.app.R;

public class ClearIconTextWatcher3 implements TextWatcher {
    public final MicroAtmSupportFragment owner;

    public ClearIconTextWatcher3(MicroAtmSupportFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // count is the number of characters just inserted, not the text length: typing "a" gives 1
        // and shows the icon, while deleting a character gives 0 and removes it even if text
        // remains.
        if (count > 0)
            owner.searchView.setCompoundDrawablesWithIntrinsicBounds(null, null, MicroAtmSupportFragment.context.getResources().getDrawable(R.drawable.ic_close), null);
        else if (count == 0)
            owner.searchView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }
}
