/*
 * Checks a ContactDetailsFragment's email field when it loses focus. An invalid address sets an
 * error on the layout. A valid one clears the error and asks the fragment to check whether the
 * email is available.
 */
package app.ui.screens;

import android.view.View;

import app.api.parse.ValidationUtils;

public class EmailFocusListener implements View.OnFocusChangeListener {

    public final ContactDetailsFragment fragment;

    public EmailFocusListener(ContactDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        // Gaining focus does nothing. Every blur with a valid address triggers a fresh
        // availability check.
        if (!hasFocus) {
            String input = fragment.emailEdit.getText().toString().trim();
            if (!ValidationUtils.isValidEmail(input)) {
                fragment.emailLayout.setError("Please enter valid email address");
            } else {
                fragment.emailLayout.setError(null);
                ContactDetailsFragment.checkEmailAvailability(fragment);
            }
        }
    }

}
