/*
 * Cancel button handler for the complaint screen. It sets the result to RESULT_CANCELED before
 * finishing, so an activity that started the screen for a result learns that no complaint was
 * raised.
 */
package app.listeners;

import android.app.Activity;
import android.view.View;

import in.agent.avnspay.app.activity.RaiseComplaintScreen;

public final class RaiseComplaintCancelListener implements View.OnClickListener {
    public final RaiseComplaintScreen screen;
    @Override
    public final void onClick(View view) {
        RaiseComplaintScreen screen = this.screen;
        screen.setResult(Activity.RESULT_CANCELED);
        screen.finish();
    }

    public RaiseComplaintCancelListener(RaiseComplaintScreen screen) {
this.screen = screen;
}
}
