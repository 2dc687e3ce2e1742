/*
 * Focus listener for the transaction id field that validates only when focus is lost, showing
 * "please enter transaction id" on its layout when the value is null or empty.
 */
package app.bbps.callbacks;

import android.util.Log;
import android.view.View;

import app.util2.AppUtils;

import in.agent.avnspay.app.bbps.activity.RaiseComplaintScreen;

public final class TransactionIdFocusListener implements View.OnFocusChangeListener
{
    public final RaiseComplaintScreen screen;

    public TransactionIdFocusListener(RaiseComplaintScreen screen) {
        super();
        this.screen = screen;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        RaiseComplaintScreen screen = this.screen;
        // Gaining focus leaves any existing error in place.
        if (!hasFocus) {
            // Non-empty clears the error.
            if (!AppUtils.isNullOrEmpty(screen.transactionIdInput)) {
                Log.e(RaiseComplaintScreen.TAG, "Enter transaction id.");
                screen.transactionIdLayout.setError(null);
            } else {
                screen.transactionIdLayout.setError("please enter transaction id");
            }
        }
    }
}
