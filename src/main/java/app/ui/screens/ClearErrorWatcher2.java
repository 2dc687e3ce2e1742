/*
 * Clears the error on the business address field as soon as its text changes, so a stale
 * validation message disappears while the user types; the before and after hooks do nothing.
 */
package app.ui.screens;

import android.text.Editable;
import android.text.TextWatcher;

public class ClearErrorWatcher2 implements TextWatcher {

    public final BusinessDetailsFragment owner;

    public ClearErrorWatcher2(BusinessDetailsFragment owner){
        this.owner = owner;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        this.owner.addressLayout.setError(null);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
