/*
 * Clears the error on the activity's issueTypeLayout on each text change of the field it watches;
 * the before and after callbacks are empty.
 */
package app.aeps.complaint.callback;

import android.text.Editable;
import android.text.TextWatcher;

import in.agent.avnspay.app.aeps.activity.RaiseComplaintActivity;

public class CommentTextWatcher implements TextWatcher {

    public final RaiseComplaintActivity activity;

    public CommentTextWatcher(RaiseComplaintActivity raiseComplaintActivity) {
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
        // Runs on every keystroke, so an issueTypeLayout error disappears as soon as the watched
        // text changes.
        this.activity.issueTypeLayout.setError(null);
    }
}
