/*
 * Checks the withdrawal amount when the amount field loses focus, and sets or clears the error on
 * amountLayout.
 */
package app.aeps.ui;

import android.util.Log;
import android.view.View;

import app.util2.AppUtils;

import in.agent.avnspay.app.R;

import java.util.Objects;

public final class AmountFocusListener implements View.OnFocusChangeListener {
    public final AepsMainFragment fragment;

    public AmountFocusListener(AepsMainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {

        Objects.requireNonNull(fragment);
        if (!hasFocus) {
            if (!AppUtils.isEmptyText(fragment.amountInput)) {

                int amount = AppUtils.intValue(fragment.amountInput);
                // The accepted range is 100 to 10000 inclusive. For example, 99 shows
                // amountMinError, 10000 clears the error, and 10001 shows amountMaxError.
                if (amount < 100 || amount > 10000) {

                    if (amount < 100) {
                        fragment.amountLayout.setError(fragment.getText(R.string.amountMinError));
                    } else if (amount > 10000) {
                        fragment.amountLayout.setError(fragment.getText(R.string.amountMaxError));

                    } else {
                        fragment.amountLayout.setError(fragment.getText(R.string.amountError));
                    }


                } else {
                    Log.e(AepsMainFragment.TAG, "Verifying Entered Amount");
                    fragment.amountLayout.setError(null);
                }
            } else {
                // An empty field, checked before any number is read, gets the general amountError.
                fragment.amountLayout.setError(fragment.getText(R.string.amountError));

            }

        }
    }

}
