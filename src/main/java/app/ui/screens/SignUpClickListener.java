/*
 * Click handler for the contact-details sign-up button. It checks fields in a fixed order and
 * stops at the first failure, putting the error on that field's layout or, for a weak password, in
 * a status dialog. Only when every check passes is the Next text blanked and SubmitFormRunnable
 * posted. The passwordsMatch local is the overall pass flag, not a password comparison.
 */
package app.ui.screens;

import android.view.View;

import app.util2.AppUtils;
import app.api.parse.PasswordStrength;
import app.api.parse.ValidationUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class SignUpClickListener implements View.OnClickListener {
    public final ContactDetailsFragment form;

    public SignUpClickListener(ContactDetailsFragment form) { this.form = form; }

    @Override
    public final void onClick(View view) {
        ContactDetailsFragment s = this.form;
        boolean passwordsMatch;

        // Only the break in the last branch skips the assignment to false that follows the chain,
        // so every error path ends with passwordsMatch false.
        validation: {
            if (AppUtils.textLength(s.mobileEdit) != 10) {
                s.mobileLayout.setError("Please enter valid mobile number");
            } else if (!s.isMobileChecked) {
                s.mobileLayout.setError("This mobile number is already registered");
            } else if (!ValidationUtils.isValidEmail(s.emailEdit.getText().toString().trim())) {
                s.emailLayout.setError("Please enter valid email address");
            } else if (!s.isEmailChecked) {
                s.emailLayout.setError("This email address is already taken");
            } else if (AppUtils.textLength(s.passwordEdit) < 8) {
                s.passwordLayout.setError("Password field must be at least 8 characters");
            } else if (PasswordStrength.evaluate(s.passwordEdit.getText().toString().trim()) != PasswordStrength.VERY_STRONG) {
                s.passwordLayout.setError("Password must contain 1 capital letter, 1 number and 1 special character");
            } else {
                String pwd = AppUtils.getTextValue(s.passwordEdit);
                // The pattern requires a lowercase letter, an uppercase letter, a digit and one of
                // @$!%*?&, allows only those characters, and needs a length of 8 or more; e.g.
                // "Abcdef1!" matches, but "Abcdef1#" fails because # is not allowed. The pattern
                // and matcher are also stored in static fields of ValidationUtils.
                Pattern pattern = Pattern.compile("^(?=.*[a-z])(?=.*[A-Z])(?=.*\\d)(?=.*[@$!%*?&])[A-Za-z\\d@$!%*?&]{8,}$");
                ValidationUtils.passwordPattern = pattern;
                Matcher matcher = pattern.matcher(pwd);
                ValidationUtils.passwordMatcher = matcher;
                if (!matcher.matches()) {
                    AppUtils.showStatusDialog(
                        s.context,
                        "Weak Password",
                        "Password must contains Minimum eight characters, at least one uppercase letter, one lowercase letter, one number and one special character",
                        2
                    );
                } else if (AppUtils.textLength(s.confirmPasswordEdit) < 8) {
                    s.confirmPasswordLayout.setError("Confirm password field must be at least 8 characters");
                } else if (!s.passwordsMatch()) {
                    s.confirmPasswordLayout.setError("The password and confirm password do not match");
                } else if (AppUtils.textLength(s.userPinEdit) != 6) {
                    s.userPinLayout.setError("Please enter 6 digit user pin");
                } else if (!s.isPincodeChecked) {
                    s.pincodeLayout.setError("Service currently not available in your area");
                } else if (s.selectedPincode == null) {
                    s.pincodeLayout.setError("Please enter valid pincode");
                } else if (s.location == null) {
                    s.locationLayout.setError("Please select business store location");
                } else {
                    // An empty invite code or an already applied one is accepted
                    if (AppUtils.isInvalid(s.inviteCodeEdit) || s.isPasswordChecked) {
                        passwordsMatch = true;
                        break validation;
                    }
                    // A filled invite code that has not passed hides the invite button container
                    // and blocks submission.
                    s.inviteButtonContainer.setVisibility(View.GONE);
                    s.inviteCodeLayout.setError("Please apply valid invite code");
                }
            }
            passwordsMatch = false;
        }
        if (passwordsMatch) {
            s.nextButton.setText("");
            // The progress view is shown, and the form is submitted 400 ms later.
            AppUtils.withVisibility(s.progress, View.VISIBLE).postDelayed(new SubmitFormRunnable(s), 400L);
        }
    }
}
