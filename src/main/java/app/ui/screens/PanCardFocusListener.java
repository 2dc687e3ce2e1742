/*
 * Checks the PAN field of PersonalDetailsFragment when it loses focus. A value that
 * ValidationUtils.isValidPan accepts clears the layout error and calls validatePan for the
 * fragment. Any other value sets an error message on the layout, and gaining focus does nothing.
 */
package app.ui.screens;

import android.view.View;

import app.api.parse.ValidationUtils;

public class PanCardFocusListener implements View.OnFocusChangeListener {

    public final PersonalDetailsFragment owner;

    public PanCardFocusListener(PersonalDetailsFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (!hasFocus) {
            String pancard = this.owner.panEdit.getText().toString().trim();

            if (ValidationUtils.isValidPan(pancard)) {
                this.owner.panLayout.setError(null);
                PersonalDetailsFragment.validatePan(this.owner);
            } else {
                this.owner.panLayout.setError("Please enter valid pancard number");
            }
        }
    }

}
