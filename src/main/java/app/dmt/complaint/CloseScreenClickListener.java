/*
 * A click handler with no state beyond the screen it closes.
 */
package app.dmt.complaint;

import android.app.Activity;
import android.view.View;

import in.agent.avnspay.app.dmt.activity.RaiseComplaintScreen;

/**
 * Closes the complaint screen with RESULT_CANCELED.
 */
public final class CloseScreenClickListener
implements View.OnClickListener {
    public final RaiseComplaintScreen screen;

    public CloseScreenClickListener(RaiseComplaintScreen raiseComplaintScreen) {
        this.screen = raiseComplaintScreen;
    }

    @Override
    public final void onClick(View view) {
        Activity activity = this.screen;
        // The result is set before finish() so that the cancel code is delivered to the caller,
        // with no data intent attached.
        activity.setResult(Activity.RESULT_CANCELED);
        activity.finish();
    }
}
