/*
 * Validates BankListFragment's top-up amount after each edit, showing an error for an empty field
 * or for an amount below 500.
 */
package app.ui.screens;

import android.text.Editable;
import android.text.TextWatcher;

import app.util2.AppUtils;

public class TopupAmountWatcher implements TextWatcher {

    public final BankListFragment owner;

    public TopupAmountWatcher(BankListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // The error is cleared first so that a valid value removes the previous message: "450"
        // sets the minimum-amount error, while "500" leaves none.
        this.owner.amountField.setError(null);
        if(AppUtils.isFieldEmpty(this.owner.amountField)){
            this.owner.amountField.setError("Please enter valid amount");
        }else if(AppUtils.readDouble(this.owner.amountField)<500){
            this.owner.amountField.setError("Minimum amount for topup is 500");
        }
    }

}
