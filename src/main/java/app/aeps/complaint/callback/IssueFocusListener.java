/*
 * When focus leaves the issue-type field, this reads the static issueTypeEdit of
 * RaiseComplaintActivity and sets or clears the error on issueTypeLayout.
 */
package app.aeps.complaint.callback;

import android.util.Log;
import android.view.View;

import app.util2.AppUtils;

import in.agent.avnspay.app.aeps.activity.RaiseComplaintActivity;

public final class IssueFocusListener implements View.OnFocusChangeListener {
    public final RaiseComplaintActivity activity;

    public IssueFocusListener(RaiseComplaintActivity raiseComplaintActivity) {
        this.activity = raiseComplaintActivity;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        RaiseComplaintActivity raiseComplaintActivity = this.activity;
        if (!hasFocus) {
            // issueTypeEdit is read through the class, so it is shared across activity instances
            // and must be assigned before focus can leave the field.
            if (AppUtils.isEmpty(RaiseComplaintActivity.issueTypeEdit)) {

                raiseComplaintActivity.issueTypeLayout.setError("Please enter comment");
                return;
            }

            Log.e(RaiseComplaintActivity.TAG, "Comments are necessary.");
            raiseComplaintActivity.issueTypeLayout.setError(null);
        }
    }
}
