/*
 * Validates the fragment's account number field when it loses focus, setting or clearing an error
 * on its layout; gaining focus does nothing.
 */
package app.ui.screens;

import android.view.View;

import app.util2.AppUtils;

public class AccountNumberFocusListener implements View.OnFocusChangeListener {

    public final BusinessDetailsFragment fragment;

    public AccountNumberFocusListener(BusinessDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (!hasFocus) {
            // A value of nine or more from AppUtils.trimmedLength passes, so 8 shows the error and
            // 9 clears it.
            if (AppUtils.trimmedLength(fragment.accountNumberInput) >= 9) {
                fragment.accountNumberLayout.setError(null);
            }
            else
                fragment.accountNumberLayout.setError("Please enter valid account number");
        }
    }
}
