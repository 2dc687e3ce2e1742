/*
 * Checks the withdrawal amount after every edit and shows at most one error on the amount field;
 * valid input leaves the field without an error.
 */
package app.ui.screens;

import android.text.Editable;
import android.text.TextWatcher;

import app.util2.AppUtils;

public class AmountTextWatcher3 implements TextWatcher {

    public final MPosWithdrawFragment screen;

    public AmountTextWatcher3(MPosWithdrawFragment screen) {
        this.screen = screen;
    }

    @Override
    public void beforeTextChanged(CharSequence text, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
    }

    @Override
    public void afterTextChanged(Editable text) {
        // Clears any earlier error first, so an amount that now passes every check shows no error.
        screen.amountInput.setError(null);
        boolean amountEmpty = AppUtils.isInputEmpty(screen.amountInput);
        if (amountEmpty) {
            screen.amountInput.setError("Please enter valid amount");
        } else {
            double amount = AppUtils.parseDoubleInput(screen.amountInput);
            // The checks below are not exclusive, and each setError replaces the one before, so
            // the last failing check decides the message. For example, 50 fails both the minimum
            // and the multiple-of-100 checks and shows the multiple message, 10100 shows only the
            // upper-limit message, and exactly 10000 passes.
            if (amount < 100) {
                screen.amountInput.setError("Amount should be greater than or equal to 100");
            }
            if (amount > 10000) {
                screen.amountInput.setError("Amount should be less than 10000");
            }
            if (amount % 100 != 0) {
                screen.amountInput.setError("Amount should be in multiple of 100");
            }
        }
    }
}
