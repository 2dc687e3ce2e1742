package app.ui.screens;

import android.view.View;

import app.util2.AppUtils;

/**
 * Validates the account number when the field loses focus: at least 9 trimmed characters clears
 * the error, and anything shorter sets it.
 */
public class AccountNumberFocusListener implements View.OnFocusChangeListener {

    public final BusinessDetailsFragment accountField;

    public AccountNumberFocusListener(BusinessDetailsFragment accountField) {
        this.accountField = accountField;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        // Only loss of focus triggers the check, so the error does not appear while the user is
        // still typing.
        if (!hasFocus) {
            if (AppUtils.trimmedLength(accountField.accountNumberInput) >= 9) {
                accountField.accountNumberLayout.setError(null);
            }
            else
                accountField.accountNumberLayout.setError("Please enter valid account number");
        }
    }
}
