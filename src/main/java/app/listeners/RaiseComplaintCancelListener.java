package app.listeners;

import android.app.Activity;
import android.view.View;

import in.agent.avnspay.app.activity.RaiseComplaintScreen;

/**
 * Cancel leaves the complaint screen with result 0, which is RESULT_CANCELED, so the caller can
 * tell it apart from a submit.
 */
public final class RaiseComplaintCancelListener implements View.OnClickListener {
    public final RaiseComplaintScreen RaiseComplaintScreen;
    @Override
    public final void onClick(View view) {
        RaiseComplaintScreen RaiseComplaintScreen = this.RaiseComplaintScreen;
        RaiseComplaintScreen.setResult(Activity.RESULT_CANCELED);
        RaiseComplaintScreen.finish();
    }

    public RaiseComplaintCancelListener(RaiseComplaintScreen RaiseComplaintScreen) {
this.RaiseComplaintScreen = RaiseComplaintScreen;
}
}
