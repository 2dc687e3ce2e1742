/*
 * Click handler bound to one complaint screen; it does the same as the back listener, setting the
 * result before finishing.
 */
package app.bbps.callbacks;

import android.app.Activity;
import android.view.View;

import in.agent.avnspay.app.bbps.activity.RaiseComplaintScreen;

/**
 * Closes the complaint screen with RESULT_CANCELED.
 */
public final class RaiseComplaintCloseListener implements View.OnClickListener
{
    public final RaiseComplaintScreen screen;

    public RaiseComplaintCloseListener(RaiseComplaintScreen screen) {
        super();
        this.screen = screen;
    }

    @Override
    public final void onClick(View view) {
        Activity activity = this.screen;
        activity.setResult(Activity.RESULT_CANCELED);
        activity.finish();
    }
}
