/*
 * Checks the complaint's transaction id field when focus leaves it, clearing the layout error if
 * text is present and setting a prompt if the field is empty.
 */
package app.listeners;

import android.util.Log;
import android.view.View;

import app.util2.AppUtils;

import in.agent.avnspay.app.activity.RaiseComplaintScreen;

public final class TransactionIdFocusListener implements View.OnFocusChangeListener {
    public final RaiseComplaintScreen screen;

    public TransactionIdFocusListener(RaiseComplaintScreen screen) {
        this.screen = screen;
    }

    @Override // android.view.View.OnFocusChangeListener
    public final void onFocusChange(View v, boolean hasFocus) {
        RaiseComplaintScreen screen = this.screen;
        // Gaining focus changes nothing, so an error set earlier stays visible until the field is
        // left again.
        if (!hasFocus) {
            if (!AppUtils.isFieldEmpty(screen.transactionIdEdit)) {
                Log.e(RaiseComplaintScreen.TAG, "Enter transaction id.");
                screen.transactionIdLayout.setError(null);
            } else {
                screen.transactionIdLayout.setError("please enter transaction id");
            }
        }
    }
}
