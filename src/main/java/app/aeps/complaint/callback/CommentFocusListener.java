/*
 * Checks the comment field when it loses focus: an empty field puts an error on commentLayout, and
 * a filled one clears it. Gaining focus does nothing.
 */
package app.aeps.complaint.callback;

import android.util.Log;
import android.view.View;

import app.util2.AppUtils;

import in.agent.avnspay.app.aeps.activity.RaiseComplaintActivity;

public final class CommentFocusListener implements View.OnFocusChangeListener {
    public final RaiseComplaintActivity activity;

    public CommentFocusListener(RaiseComplaintActivity raiseComplaintActivity) {
        this.activity = raiseComplaintActivity;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        RaiseComplaintActivity raiseComplaintActivity = this.activity;
        if (!hasFocus) {
            // AppUtils.isEmpty decides emptiness here; SubmitClickListener checks this field again
            // on submit with its own trim-and-check.
            if (AppUtils.isEmpty(raiseComplaintActivity.commentEdit)) {

                raiseComplaintActivity.commentLayout.setError("Please enter comment");
                return;
            }

            Log.e(RaiseComplaintActivity.TAG, "Comments are necessary.");
            raiseComplaintActivity.commentLayout.setError(null);
        }
    }
}
