/*
 * After each edit, checks WalletFragment's static amountField and sets an error when the text is
 * not a valid amount or is below the 500 top-up minimum.
 */
package app.ui.screens;

import android.text.Editable;
import android.text.TextWatcher;

import app.util2.AppUtils;

public class AmountValidationWatcher implements TextWatcher {
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Cleared first so that an amount which has become valid leaves no stale message behind.
        WalletFragment.amountField.setError(null);
        if (AppUtils.isInvalidAmount(WalletFragment.amountField)) {
            WalletFragment.amountField.setError("Please enter valid amount");
        } else if (AppUtils.toAmount(WalletFragment.amountField) < 500) {
            WalletFragment.amountField.setError("Minimum amount for topup is 500");
        }
    }

    public final WalletFragment fragment;

    public AmountValidationWatcher(WalletFragment fragment) {
        super();
        this.fragment = fragment;

    }
}
