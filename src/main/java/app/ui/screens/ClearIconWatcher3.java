/*
 * Toggles a close icon at the end of ListFragment's search field as its text changes.
 */
package app.ui.screens;

import android.text.Editable;
import android.text.TextWatcher;

import in.agent.avnspay.app.R;

public class ClearIconWatcher3 implements TextWatcher {

    public final ListFragment owner;

    public ClearIconWatcher3(ListFragment owner){
        this.owner = owner;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // count is the number of characters just inserted, not the field length: typing one letter
        // gives 1 and shows the icon, while a backspace gives 0 and clears it.
        if(count>0)
            this.owner.searchField.setCompoundDrawablesWithIntrinsicBounds(null, null, ListFragment.appContext.getResources().getDrawable(R.drawable.ic_close), null);
        else if(count == 0)
            this.owner.searchField.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
