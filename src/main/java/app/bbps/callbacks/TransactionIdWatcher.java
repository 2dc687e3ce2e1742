/*
 * Clears both the end icon and the error of the transaction id field on every text change, so
 * submit validation feedback disappears as the user edits; the before and after hooks do nothing.
 */
package app.bbps.callbacks;

import android.text.Editable;
import android.text.TextWatcher;

import in.agent.avnspay.app.bbps.activity.RaiseComplaintScreen;

public class TransactionIdWatcher implements TextWatcher {

    public final RaiseComplaintScreen screen;

    public TransactionIdWatcher(RaiseComplaintScreen esreen) {
        this.screen = esreen;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        screen.transactionIdLayout.setEndIconDrawable(null);
        screen.transactionIdLayout.setError(null);
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
