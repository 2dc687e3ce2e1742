/*
 * Validates the confirm-password field of ContactDetailsFragment when it loses focus. Fewer than 8
 * characters gives a length error; otherwise a match check against the password sets or clears the
 * mismatch error.
 */
package app.ui.screens;

import android.view.View;

import app.util2.AppUtils;

public class PasswordFocusListener2 implements View.OnFocusChangeListener {

    public final ContactDetailsFragment owner;

    public PasswordFocusListener2(ContactDetailsFragment contactDetailsFragment) {
        this.owner = contactDetailsFragment;
    }

    @Override
    public void onFocusChange(final View v, boolean hasFocus) {
        if (!hasFocus) {
            if (AppUtils.textLength(owner.confirmPasswordEdit) < 8) {
                owner.confirmPasswordLayout.setError("This field must be at least 8 characters");
            } else {
                // The confirm length is at least 8 here, so only an empty password field matters;
                // in that case the error is left as it was.
                if (AppUtils.textLength(owner.passwordEdit) > 0 && AppUtils.textLength(owner.confirmPasswordEdit) > 0) {
                    if (owner.passwordsMatch()) {
                        owner.confirmPasswordLayout.setError(null);
                    } else {
                        owner.confirmPasswordLayout.setError("The password and confirm password do not match");
                    }
                }
            }
        }
    }
}
