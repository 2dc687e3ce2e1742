/*
 * Cancel handler that reports RESULT_CANCELED, with no result Intent, to whoever started
 * RaiseComplaintScreen and then finishes it.
 */
package app.listeners;

import android.app.Activity;
import android.view.View;

import in.agent.avnspay.app.activity.RaiseComplaintScreen;

public final class ComplaintCancelListener implements View.OnClickListener {
    public final RaiseComplaintScreen screen;

    public ComplaintCancelListener(RaiseComplaintScreen screen) {
        this.screen = screen;
    }

    @Override
    public final void onClick(View v) {
        // The result has to be set before finish so the caller receives it.
        screen.setResult(Activity.RESULT_CANCELED);
        screen.finish();
    }
}
