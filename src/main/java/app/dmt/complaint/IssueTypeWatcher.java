/*
 * Clears the issue type layout's error on every text change, so a validation message goes away
 * once a value is entered. The end icon is left untouched.
 */
package app.dmt.complaint;

import android.text.Editable;
import android.text.TextWatcher;

import in.agent.avnspay.app.dmt.activity.RaiseComplaintScreen;

public class IssueTypeWatcher implements TextWatcher {
    public final RaiseComplaintScreen screen;

    public IssueTypeWatcher(RaiseComplaintScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onTextChanged(CharSequence text, int start, int before, int count) {
        this.screen.issueTypeLayout.setError(null);
    }

    @Override
    public void beforeTextChanged(CharSequence text, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }
}
