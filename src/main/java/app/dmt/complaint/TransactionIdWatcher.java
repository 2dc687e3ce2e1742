/*
 * Clears the transaction id layout's error and end icon on every text change, so a message set by
 * focus or submit validation disappears as soon as the id is edited.
 */
package app.dmt.complaint;

import android.text.Editable;
import android.text.TextWatcher;

import in.agent.avnspay.app.dmt.activity.RaiseComplaintScreen;

public class TransactionIdWatcher implements TextWatcher {
    public final RaiseComplaintScreen screen;

    public TransactionIdWatcher(RaiseComplaintScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onTextChanged(CharSequence text, int start, int before, int count) {
        // A null drawable removes whatever end icon the layout was showing.
        this.screen.transactionIdLayout.setEndIconDrawable(null);
        this.screen.transactionIdLayout.setError(null);
    }

    @Override
    public void beforeTextChanged(CharSequence text, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }
}
