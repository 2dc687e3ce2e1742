/*
 * After each edit to a CardPaymentFragment's amount field, validates the field again. The error is
 * cleared first, then set again if the field is empty or its amount is below 500.
 */
package app.ui.screens;

import android.text.Editable;
import android.text.TextWatcher;

import app.util2.AppUtils;

public class MinAmountTextWatcher implements TextWatcher {

    public final CardPaymentFragment view;

    public MinAmountTextWatcher(CardPaymentFragment view) {
        this.view = view;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        CardPaymentFragment it=view;
        it.amountField.setError(null);
        // The empty check comes first, so readAmount only runs when there is text. For example,
        // 499 shows the minimum-amount message and 500 leaves no error.
        if (AppUtils.isTextEmpty(it.amountField)) {
            it.amountField.setError("Please enter valid amount");
        } else if (AppUtils.readAmount(it.amountField) < 500.0) {
            it.amountField.setError("Minimum amount for topup is 500");
        }
    }
}
