package app.ui.screens;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * A {@link TextWatcher} that clears the error shown on the business name field
 * whenever its text changes.
 */
public class ErrorClearingWatcher implements TextWatcher {
    public final BusinessDetailsFragment owner;

    public ErrorClearingWatcher(BusinessDetailsFragment f) {
        this.owner = f;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Clearing on every change removes the error as soon as the user edits the field.
        owner.businessNameLayout.setError(null);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }
}
