/*
 * Re-rates the password on every keystroke in ContactDetailsFragment. It clears the errors on both
 * password fields, lets PasswordStrength.evaluate rate the text, and uses the returned label
 * resource to set both the strength text and the progress bar level.
 */
package app.ui.screens;

import android.text.Editable;
import android.text.TextWatcher;

import app.api.parse.PasswordStrength;
import in.agent.avnspay.app.R;

public class PasswordTextWatcher implements TextWatcher {
    private final ContactDetailsFragment passwordFragment;

    public PasswordTextWatcher(ContactDetailsFragment fragment) {
        this.passwordFragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // Not interested
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Clear both password and confirm password error while user is typing.
        passwordFragment.passwordLayout.setError(null);
        passwordFragment.confirmPasswordLayout.setError(null);

        ContactDetailsFragment fragment = passwordFragment;
        String password = s.toString();
        PasswordStrength strength = PasswordStrength.evaluate(password);
        fragment.passwordStrengthText.setText(strength.labelRes);
        // Weak, fair, good and strong map to 25, 50, 75 and 100; a password rated fair sets the
        // bar to 50. Any other label leaves the bar at its previous value.
        switch (strength.labelRes) {
            case R.string.fair:
                fragment.passwordProgress.setProgress(50);
                break;
            case R.string.good:
                fragment.passwordProgress.setProgress(75);
                break;
            case R.string.strong:
                fragment.passwordProgress.setProgress(100);
                break;
            case R.string.weak:
                fragment.passwordProgress.setProgress(25);
                break;
            default:
                break;
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        // nothing here
    }
}
