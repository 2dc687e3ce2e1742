/*
 * Clears the first-name error on the owning PersonalDetailsFragment whenever that field's text
 * changes, so a shown validation error disappears as soon as the user edits.
 */
package app.ui.screens;

import android.text.Editable;
import android.text.TextWatcher;

public class ErrorClearingWatcher2 implements TextWatcher {

    public final PersonalDetailsFragment owner;

    public ErrorClearingWatcher2(PersonalDetailsFragment owner) {
        this.owner = owner;
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        owner.firstNameLayout.setError(null);
    }
}
