/*
 * A TextWatcher for ContactDetailsFragment that acts only in onTextChanged; the before and after
 * hooks are empty.
 */
package app.ui.screens;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Confirm-password watcher of the sign-up form: any edit clears both password errors, which are
 * shown again on focus loss or Next.
 */
public class AmountTextWatcher implements TextWatcher {
    public final ContactDetailsFragment fragment;

    public AmountTextWatcher(ContactDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Clearing both layouts on every change removes an error from either field as soon as the
        // user edits, whichever field was changed.
        fragment.passwordLayout.setError(null);
        fragment.confirmPasswordLayout.setError(null);
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
