/*
 * Checks the comment field of the complaint screen when it loses focus. A non-empty comment clears
 * the field's error, and an empty one shows "Please enter comment". Gaining focus changes nothing,
 * so the error stays until the field loses focus again or the form is submitted.
 */
package app.listeners;

import android.util.Log;
import android.view.View;

import app.util2.AppUtils;

import in.agent.avnspay.app.activity.RaiseComplaintScreen;

public final class RaiseComplaintFocusListener implements View.OnFocusChangeListener {
    public final RaiseComplaintScreen screen;
    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        RaiseComplaintScreen activity = screen;
        if (!hasFocus) {
            if (!AppUtils.isInputEmpty(activity.commentEdit)) {
                Log.e(RaiseComplaintScreen.TAG, "Comments are necessary.");
                activity.commentLayout.setError(null);
            } else {
                activity.commentLayout.setError("Please enter comment");
            }
        }
    }

    public RaiseComplaintFocusListener(RaiseComplaintScreen screen) {
this.screen = screen;
}
}
