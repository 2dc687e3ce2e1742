/*
 * Checks the business name field when it loses focus, clearing the layout error for valid text and
 * setting a message otherwise.
 */
package app.ui.screens;

import android.view.View;

import app.util2.AppUtils;

public class BusinessNameFocusListener implements View.OnFocusChangeListener {

    public final BusinessDetailsFragment fragment;

    public BusinessNameFocusListener(BusinessDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Gaining focus changes nothing, so an error stays visible while the user edits.
        if (!hasFocus) {
            if (!AppUtils.isInvalidText(fragment.businessNameInput)) {
                fragment.businessNameLayout.setError(null);
            } else {
                fragment.businessNameLayout.setError("Please enter valid business name");
            }
        }
    }

}
