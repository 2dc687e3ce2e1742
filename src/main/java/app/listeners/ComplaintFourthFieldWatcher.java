/*
 * Resets the comment field of the raise-complaint screen whenever its text changes: its end icon
 * is removed and any error cleared, so an earlier validation mark disappears once the user edits.
 */
package app.listeners;

import android.text.Editable;
import android.text.TextWatcher;

import in.agent.avnspay.app.activity.RaiseComplaintScreen;

public class ComplaintFourthFieldWatcher implements TextWatcher {

    public final RaiseComplaintScreen screen;

    public ComplaintFourthFieldWatcher(RaiseComplaintScreen screen) {
        this.screen = screen;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        screen.commentLayout.setEndIconDrawable(null);
        screen.commentLayout.setError(null);
    }

    @Override
    public void afterTextChanged(Editable s) {}
}
