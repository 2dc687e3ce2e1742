/*
 * Checks the transaction id field when it loses focus. An empty value puts "please enter
 * transaction id" on its layout, and any other value clears that error.
 */
package app.dmt.complaint;

import android.util.Log;
import android.view.View;

import app.util2.AppUtils;

import in.agent.avnspay.app.dmt.activity.RaiseComplaintScreen;

import java.util.Objects;

public final class TransactionIdFocusListener
implements View.OnFocusChangeListener {
    public final RaiseComplaintScreen screen;

    public TransactionIdFocusListener(RaiseComplaintScreen raiseComplaintScreen) {
        this.screen = raiseComplaintScreen;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        RaiseComplaintScreen raiseComplaintScreen = this.screen;
        Objects.requireNonNull(raiseComplaintScreen);
        // Only loss of focus is checked, so no error appears while the field still has focus.
        if (!hasFocus) {
            // The transaction id edit is an instance field of the screen, unlike the static
            // complaint and issue type edits.
            if (!AppUtils.isEmpty(raiseComplaintScreen.transactionIdEdit)) {
                Log.e(RaiseComplaintScreen.TAG, "Enter transaction id.");
                raiseComplaintScreen.transactionIdLayout.setError(null);
            } else {
                raiseComplaintScreen.transactionIdLayout.setError("please enter transaction id");
            }
        }
    }
}
