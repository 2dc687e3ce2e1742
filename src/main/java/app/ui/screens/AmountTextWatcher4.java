/*
 * Validates the amount field of a ChipFragment after every edit and shows the outcome only as that
 * field's error text.
 */
package app.ui.screens;

import android.text.Editable;
import android.text.TextWatcher;

import app.util2.AppUtils;

public class AmountTextWatcher4 implements TextWatcher {

    public final ChipFragment form;

    public AmountTextWatcher4(ChipFragment f) {
        form = f;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {}

    @Override
    public void afterTextChanged(Editable s) {
        ChipFragment f = form;
        // Clearing first means an amount that passes every check ends with no error left over from
        // an earlier edit.
        f.amountField.setError(null);
        if (AppUtils.isBlank(f.amountField)) {
            f.amountField.setError("Please enter valid amount");
        } else {
            double amount = AppUtils.parseAmount(f.amountField);
            // The three checks below are independent, so when several fail the last one's message
            // wins. For example, 50 fails the minimum and 50 % 100 = 50, so the multiple-of-100
            // message is what shows. 10000 itself passes the upper check.
            if (amount < 100.0) {
                f.amountField.setError("Amount should be greater than or equal to 100");
            }

            if (amount > 10000.0) {
                f.amountField.setError("Amount should be less than 10000");
            }

            if (amount % 100.0 != 0.0) {
                f.amountField.setError("Amount should be in multiple of 100");
            }
        }
    }
}
