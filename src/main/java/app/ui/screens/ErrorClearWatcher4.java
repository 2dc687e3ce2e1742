/*
 * Clears the error on the owner fragment's addressLayout as soon as the watched text changes, so
 * an earlier validation message disappears while the user types. The other two callbacks do
 * nothing.
 */
package app.ui.screens;

import android.text.Editable;
import android.text.TextWatcher;

public class ErrorClearWatcher4 implements TextWatcher {
    public final PersonalDetailsFragment owner;

    public ErrorClearWatcher4(PersonalDetailsFragment owner) {
        this.owner = owner;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence sequence, int start, int before, int count) {
        owner.addressLayout.setError(null);
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }
}
