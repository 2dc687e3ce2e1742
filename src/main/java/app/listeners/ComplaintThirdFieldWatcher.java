/*
 * Resets the transaction ID field of the raise-complaint screen whenever its text changes: its end
 * icon is removed and any error is cleared, so an earlier validation mark disappears once the user
 * edits the field.
 */
package app.listeners;

import android.text.Editable;
import android.text.TextWatcher;

import in.agent.avnspay.app.activity.RaiseComplaintScreen;

public class ComplaintThirdFieldWatcher implements TextWatcher {

    public final RaiseComplaintScreen screen;

    public ComplaintThirdFieldWatcher(RaiseComplaintScreen screen) {
        this.screen = screen;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        screen.transactionIdLayout.setEndIconDrawable(null);
        screen.transactionIdLayout.setError(null);
    }

    @Override
    public void afterTextChanged(Editable s) {}
}
