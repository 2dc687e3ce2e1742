/*
 * Validates the static UPI top-up amount field after each edit. It shows an error for an invalid
 * entry or for one below 500.
 */
package app.ui.screens;

import android.text.Editable;
import android.text.TextWatcher;

import app.util2.AppUtils;

public class MinAmountWatcher implements TextWatcher {
    public final WalletUpiFragment owner;

    public MinAmountWatcher(WalletUpiFragment f) {
        this.owner = f;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // The error is cleared first, so a valid amount such as 750 ends with no error shown. An
        // amount such as 250 passes the validity check but gets the minimum-amount message.
        WalletUpiFragment.amountInput.setError(null);
        if (AppUtils.isInvalidAmount(WalletUpiFragment.amountInput)) {
            WalletUpiFragment.amountInput.setError("Please enter valid amount");
        } else if (AppUtils.getAmount(WalletUpiFragment.amountInput) < 500) {
            WalletUpiFragment.amountInput.setError("Minimum amount for topup is 500");
        }
    }
}
