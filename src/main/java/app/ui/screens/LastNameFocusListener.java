/*
 * Focus listener that validates the last-name field only when it loses focus. It sets an error on
 * its layout for invalid input and clears any earlier error otherwise.
 */
package app.ui.screens;

import android.view.View;

import app.util2.AppUtils;

public class LastNameFocusListener implements View.OnFocusChangeListener {
    public final PersonalDetailsFragment owner;

    public LastNameFocusListener(PersonalDetailsFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (!hasFocus) {
            if (AppUtils.isInvalid(owner.lastNameEdit)) {
                owner.lastNameLayout.setError("Please enter valid last name");
            } else {
                owner.lastNameLayout.setError(null);
            }
        }
    }
}
