/*
 * Validates the registration mobile number when its field loses focus. A ten-character value
 * clears the error and starts an availability check, and anything else shows an error.
 */
package app.ui.screens;

import android.util.Log;
import android.view.View;

import app.util2.AppUtils;

public class MobileNumberFocusListener implements View.OnFocusChangeListener {

    public final ContactDetailsFragment form;

    public MobileNumberFocusListener(ContactDetailsFragment form) {

        this.form = form;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        // Nothing happens on gaining focus, so the check runs each time the user leaves the field.
        if (!hasFocus) {
            if (AppUtils.trimmedLength(form.mobileEdit) == 10) {
                Log.e("REGISTRATION", "Verifying Mobile Number");
                form.mobileLayout.setError(null);
                ContactDetailsFragment.checkMobileAvailability(form);
            } else {
                form.mobileLayout.setError("Please enter valid mobile number");
            }
        }
    }
}
