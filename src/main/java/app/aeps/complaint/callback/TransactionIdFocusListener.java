/*
 * When focus leaves the transaction-id field, this sets an error on transactionIdLayout if
 * transactionIdEdit is empty and clears it otherwise; gaining focus does nothing.
 */
package app.aeps.complaint.callback;

import android.util.Log;
import android.view.View;

import app.util2.AppUtils;

import in.agent.avnspay.app.aeps.activity.RaiseComplaintActivity;

public final class TransactionIdFocusListener implements View.OnFocusChangeListener {
    public final RaiseComplaintActivity activity;

    public TransactionIdFocusListener(RaiseComplaintActivity raiseComplaintActivity) {
        this.activity = raiseComplaintActivity;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        RaiseComplaintActivity raiseComplaintActivity = this.activity;
        if (!hasFocus) {
            // Emptiness is judged by AppUtils.isEmpty; SubmitClickListener checks this field again
            // with its own trim-and-check before sending.
            if (AppUtils.isEmpty(raiseComplaintActivity.transactionIdEdit)) {

                raiseComplaintActivity.transactionIdLayout.setError("please enter transaction id");
                return;
            }

            Log.e(RaiseComplaintActivity.TAG, "Enter transaction id.");
            raiseComplaintActivity.transactionIdLayout.setError(null);
        }
    }
}
