/*
 * Resets commentLayout on each text change of the watched field, removing its end icon drawable
 * and its error.
 */
package app.aeps.complaint.callback;

import android.text.Editable;
import android.text.TextWatcher;

import in.agent.avnspay.app.aeps.activity.RaiseComplaintActivity;

public class IssueTextWatcher implements TextWatcher {

    public final RaiseComplaintActivity activity;

    public IssueTextWatcher(RaiseComplaintActivity raiseComplaintActivity) {
        this.activity = raiseComplaintActivity;
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        // Both calls run on every keystroke, so commentLayout shows neither an icon nor an error
        // while the user types.
        this.activity.commentLayout.setEndIconDrawable(null);
        this.activity.commentLayout.setError(null);
    }
}
