/*
 * Checks the owner fragment's GST field each time the field loses focus. An empty field sets
 * gstAvailable to true. Any text sets it to false and, when the text matches the GST pattern,
 * clears the error and calls owner.checkGstNumber.
 */
package app.ui.screens;

import android.view.View;

import app.api.parse.ValidationUtils;
import app.util2.AppUtils;

import java.util.regex.Pattern;

/* Event listener that is triggered when user moves out of focus from the text field */
public class GstFocusListener implements View.OnFocusChangeListener {
    public final BusinessDetailsFragment owner;

    public GstFocusListener(BusinessDetailsFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onFocusChange(View it, boolean hasFocus) {
        if (!hasFocus) {
            if (AppUtils.isEmptyInput(owner.gstInput)) {
                // An empty field is accepted as it is: no error is set or cleared.
                owner.gstAvailable = true;
            } else {
                owner.gstAvailable = false;

                String gst = AppUtils.getTextValue(owner.gstInput);
                // The pattern spans 15 characters: two digits, five capitals, four digits, one
                // capital, one capital or digit, a literal Z, then one capital or digit. matches()
                // requires the whole text to fit, so lowercase letters fail. The pattern and
                // matcher are written into ValidationUtils' static fields, replacing whatever they
                // held before.
                ValidationUtils.pattern = Pattern.compile("\\d{2}[A-Z]{5}\\d{4}[A-Z]{1}[A-Z\\d]{1}[Z]{1}[A-Z\\d]{1}");
                ValidationUtils.matcher = ValidationUtils.pattern.matcher(gst);

                if (ValidationUtils.matcher.matches()) {
                    owner.gstLayout.setError(null);
                    /* Checks the entered GST number with the server */
                    owner.checkGstNumber();
                } else {
                    owner.gstLayout.setError("Please enter valid GST number");
                }
            }
        }
    }
}
