/*
 * Validates ContactDetailsFragment's password pair when the watched field loses focus, and sets or
 * clears the errors on the two input layouts.
 */
package app.ui.screens;

import android.view.View;

import app.util2.AppUtils;

public class PasswordFocusListener implements View.OnFocusChangeListener {
    public final ContactDetailsFragment owner;

    public PasswordFocusListener(ContactDetailsFragment owner) {
        this.owner = owner;
    }

    public void onFocusChange(View v, boolean hasFocus) {
        // Checks run only when focus is lost, so typing alone never changes these errors.
        if (!hasFocus) {
            // A password shorter than 8 characters, such as 7, gets the length error. At 8 or
            // more, the match check runs only if the confirm field also has at least 8 characters;
            // otherwise just the password error is cleared.
            if (AppUtils.textLength(owner.passwordEdit) >= 8) {
                if (AppUtils.textLength(owner.passwordEdit) >= 8 && AppUtils.textLength(owner.confirmPasswordEdit) >= 8) {
                    // On a match, both errors are cleared. On a mismatch, only the confirm layout
                    // gets the message, and the password layout keeps its current error.
                    if (owner.passwordsMatch()) {
                        owner.passwordLayout.setError(null);
                        owner.confirmPasswordLayout.setError(null);
                    } else {
                        owner.confirmPasswordLayout.setError("The password and confirm password do not match");
                    }
                } else {
                    owner.passwordLayout.setError(null);
                }
            } else {
                owner.passwordLayout.setError("This field must be at least 8 characters");
            }
        }
    }
}
