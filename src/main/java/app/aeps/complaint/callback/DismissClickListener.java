/*
 * Closes RaiseComplaintActivity with RESULT_CANCELED on click, the same behaviour as
 * CancelClickListener, so the caller sees a cancelled result.
 */
package app.aeps.complaint.callback;

import android.app.Activity;
import android.view.View;

import in.agent.avnspay.app.aeps.activity.RaiseComplaintActivity;

public final class DismissClickListener implements View.OnClickListener {
    public final RaiseComplaintActivity activity;

    public DismissClickListener(RaiseComplaintActivity raiseComplaintActivity) {
        this.activity = raiseComplaintActivity;
    }

    @Override
    public final void onClick(View v) {
        RaiseComplaintActivity raiseComplaintActivity = this.activity;
        raiseComplaintActivity.setResult(Activity.RESULT_CANCELED);
        raiseComplaintActivity.finish();
    }
}
