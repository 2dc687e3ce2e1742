/*
 * Click handler that closes the complaint screen as cancelled.
 */
package app.bbps.callbacks;

import android.app.Activity;
import android.view.View;

import in.agent.avnspay.app.bbps.activity.RaiseComplaintScreen;

public final class RaiseComplaintBackListener implements View.OnClickListener
{
    public final RaiseComplaintScreen screen;

    public RaiseComplaintBackListener(RaiseComplaintScreen screen) {
        super();
        this.screen = screen;
    }

    @Override
    public final void onClick(View view) {
        Activity activity = this.screen;
        // The result must be set before finish so that a caller that started this screen for a
        // result receives RESULT_CANCELED.
        activity.setResult(Activity.RESULT_CANCELED);
        activity.finish();
    }
}
