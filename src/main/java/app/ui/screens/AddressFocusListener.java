package app.ui.screens;

import android.view.View;

import app.util2.AppUtils;

/**
 * Validates address input when focus moves away from the field.
 */
public class AddressFocusListener implements View.OnFocusChangeListener {
    public final BusinessDetailsFragment form;

    public AddressFocusListener(BusinessDetailsFragment form) {
        this.form = form;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Validation runs only when focus is lost, not while typing.
        if (!hasFocus) {
            // Only the length is checked here.
            if (AppUtils.textLength(form.addressInput) > 3)
                form.addressLayout.setError(null);
            else
                form.addressLayout.setError("Please enter valid address");
        }
    }
}
