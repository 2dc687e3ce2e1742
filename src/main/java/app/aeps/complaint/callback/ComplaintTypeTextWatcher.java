/*
 * Clears complaintTypeLayout's error on each text change of the watched field; the other two
 * TextWatcher callbacks are empty.
 */
package app.aeps.complaint.callback;

import android.text.Editable;
import android.text.TextWatcher;

import in.agent.avnspay.app.aeps.activity.RaiseComplaintActivity;

public class ComplaintTypeTextWatcher implements TextWatcher {

    public final RaiseComplaintActivity activity;

    public ComplaintTypeTextWatcher(RaiseComplaintActivity raiseComplaintActivity) {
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
        // Typing removes a stale error at once; a focus-loss or submit check can set it again.
        this.activity.complaintTypeLayout.setError(null);
    }
}
