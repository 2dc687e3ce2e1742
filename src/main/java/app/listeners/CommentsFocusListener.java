/*
 * Checks the complaint comments field when it loses focus, clearing the error on its layout when
 * the field has text and setting a prompt when it is empty.
 */
package app.listeners;

import android.util.Log;
import android.view.View;

import app.util2.AppUtils;

import in.agent.avnspay.app.activity.RaiseComplaintScreen;

public final class CommentsFocusListener implements View.OnFocusChangeListener {
    public final RaiseComplaintScreen screen;

    public CommentsFocusListener(RaiseComplaintScreen screen) {
        this.screen = screen;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        RaiseComplaintScreen screen = this.screen;
        // Gaining focus does nothing, so the prompt only appears once the user leaves the field.
        if (!hasFocus) {
            // The field is read from a static on RaiseComplaintScreen, while the error goes to
            // this instance's layout.
            if (!AppUtils.isFieldEmpty(RaiseComplaintScreen.complaintTypeEdit)) {
                Log.e(RaiseComplaintScreen.TAG, "Comments are necessary.");
                screen.complaintTypeLayout.setError(null);
            } else {
                screen.complaintTypeLayout.setError("Please enter comment");
            }
        }
    }
}
