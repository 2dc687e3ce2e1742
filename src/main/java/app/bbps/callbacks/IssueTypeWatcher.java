/*
 * Clears the issue type field's error on each text change, so the error from a failed submit
 * disappears when a value is chosen or typed; the before and after hooks do nothing.
 */
package app.bbps.callbacks;

import android.text.Editable;
import android.text.TextWatcher;

import in.agent.avnspay.app.bbps.activity.RaiseComplaintScreen;

public class IssueTypeWatcher implements TextWatcher {

    public final RaiseComplaintScreen screen;

    public IssueTypeWatcher(RaiseComplaintScreen screen) {
        this.screen = screen;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        screen.issueTypeLayout.setError(null);
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
