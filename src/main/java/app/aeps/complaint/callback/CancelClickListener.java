/*
 * Closes RaiseComplaintActivity with RESULT_CANCELED when its view is clicked, so the caller
 * receives a cancelled result rather than an OK one.
 */
package app.aeps.complaint.callback;

import android.app.Activity;
import android.view.View;

import in.agent.avnspay.app.aeps.activity.RaiseComplaintActivity;

public final class CancelClickListener implements View.OnClickListener {
    public final RaiseComplaintActivity activity;

    public CancelClickListener(RaiseComplaintActivity raiseComplaintActivity) {
        this.activity = raiseComplaintActivity;
    }

    @Override
    public final void onClick(View v) {
        RaiseComplaintActivity raiseComplaintActivity = this.activity;
        raiseComplaintActivity.setResult(Activity.RESULT_CANCELED);
        raiseComplaintActivity.finish();
    }
}
