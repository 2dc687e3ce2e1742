/*
 * Clears the error on PersonalDetailsFragment's last-name input layout on every text change, so a
 * validation message goes away as soon as the user edits the field.
 */
package app.ui.screens;

import android.text.Editable;
import android.text.TextWatcher;

public class ErrorClearWatcher3 implements TextWatcher {

    public final PersonalDetailsFragment owner;

    public ErrorClearWatcher3(PersonalDetailsFragment owner) {
        this.owner = owner;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Runs on each keystroke, deletions included; null removes the shown error.
        owner.lastNameLayout.setError(null);
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
