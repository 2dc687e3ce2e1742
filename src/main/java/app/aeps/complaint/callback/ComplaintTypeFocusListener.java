/*
 * When focus leaves the complaint-type field, this reads the static complaintTypeEdit of
 * RaiseComplaintActivity and sets or clears the error on complaintTypeLayout.
 */
package app.aeps.complaint.callback;

import android.util.Log;
import android.view.View;

import app.util2.AppUtils;

import in.agent.avnspay.app.aeps.activity.RaiseComplaintActivity;

public final class ComplaintTypeFocusListener implements View.OnFocusChangeListener {
    public final RaiseComplaintActivity activity;

    public ComplaintTypeFocusListener(RaiseComplaintActivity raiseComplaintActivity) {
        this.activity = raiseComplaintActivity;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        RaiseComplaintActivity raiseComplaintActivity = this.activity;
        if (!hasFocus) {
            // complaintTypeEdit is read through the class, not the instance, so it is shared
            // across activity instances and must be assigned before focus can leave the field.
            if (AppUtils.isEmpty(RaiseComplaintActivity.complaintTypeEdit)) {
                raiseComplaintActivity.complaintTypeLayout.setError("Please enter comment");
                return;
            }

            Log.e(RaiseComplaintActivity.TAG, "Comments are necessary.");
            raiseComplaintActivity.complaintTypeLayout.setError(null);
        }
    }
}
