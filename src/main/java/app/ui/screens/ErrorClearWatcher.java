/*
 * Clears the error on the owner's account number layout at every text change, so an earlier
 * validation message disappears on the first edit; the other two callbacks do nothing.
 */
package app.ui.screens;

import android.text.Editable;
import android.text.TextWatcher;

public class ErrorClearWatcher implements TextWatcher{
    public final BusinessDetailsFragment owner;

    public ErrorClearWatcher(BusinessDetailsFragment owner) {
        this.owner = owner;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        owner.accountNumberLayout.setError(null);
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
