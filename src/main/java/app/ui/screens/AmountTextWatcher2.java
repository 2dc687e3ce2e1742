/*
 * Validates the top-up amount in the static ActionOwner.amountField after each edit and shows any
 * problem as an inline error on that field.
 */
package app.ui.screens;

import android.text.Editable;
import android.text.TextWatcher;

import app.util2.AppUtils;

public class AmountTextWatcher2 implements TextWatcher {
    public final ActionOwner owner;

    public AmountTextWatcher2(ActionOwner owner) {
        this.owner = owner;
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    public void afterTextChanged(Editable s) {
        // The error is cleared first, so a valid amount ends with no error. Blank input then gets
        // the validity message, and an amount below 500, such as 450, gets the minimum message. An
        // amount of exactly 500 passes.
        ActionOwner.amountField.setError(null);
        if (AppUtils.isBlank(ActionOwner.amountField)) {
            ActionOwner.amountField.setError("Please enter valid amount");
        } else if (AppUtils.readAmount(ActionOwner.amountField) < (double) 500) {
            ActionOwner.amountField.setError("Minimum amount for topup is 500");
        }

    }
}
