/*
 * Validates the amount field after every edit. It sets an error on the owner fragment's
 * amountInput when the text is empty, below 100, above 10000, or not a whole multiple of 100. The
 * other two TextWatcher callbacks do nothing.
 */
package app.ui.screens;

import android.text.Editable;
import android.text.TextWatcher;

import app.util2.AppUtils;

/* Check for different amount formats entered */
public class AmountTextWatcher5 implements TextWatcher {
    public final MPosSaleFragment owner;

    public AmountTextWatcher5(MPosSaleFragment owner) {
        this.owner = owner;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // The error is cleared first so a valid amount shows nothing. Each failing check below
        // then overwrites the previous message, so only the last failing check's text is shown.
        // For example, 50 fails both the minimum and the multiple check, and the multiple-of-100
        // message is what appears.
        owner.amountInput.setError(null);

        if (AppUtils.isEmptyInput(owner.amountInput)) {
            owner.amountInput.setError("Please enter valid amount");
        } else {
            double pureAmount = AppUtils.parseAmount(owner.amountInput);

            if (pureAmount < 100.0) {
                owner.amountInput.setError("Amount should be greater than or equal to 100");
            }

            // Exactly 10000 passes this check and also the multiple check, since 10000 % 100 is 0.
            if (pureAmount > 10000.0) {
                owner.amountInput.setError("Amount should be less than 10000");
            }

            if ((pureAmount % 100.0) != 0) {
                owner.amountInput.setError("Amount should be in multiple of 100");
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
    }
}
