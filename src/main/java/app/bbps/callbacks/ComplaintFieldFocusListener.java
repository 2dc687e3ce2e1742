/*
 * Focus listener for the complaint type field that checks it only when focus is lost and sets or
 * clears the error on the screen's complaint type layout.
 */
package app.bbps.callbacks;

import android.util.Log;
import android.view.View;

import app.util2.AppUtils;

import in.agent.avnspay.app.bbps.activity.RaiseComplaintScreen;

public final class ComplaintFieldFocusListener implements View.OnFocusChangeListener
{
    public final RaiseComplaintScreen screen;

    public ComplaintFieldFocusListener(RaiseComplaintScreen screen) {
        super();
        this.screen = screen;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        RaiseComplaintScreen screen = this.screen;
        // Because the input is read from a static field, the check sees the value shared by every
        // instance of the screen, while the error goes to this instance's layout.
        if (!hasFocus) {
            // Uses the static complaint type field; null or empty shows the error, otherwise it is cleared.
            if (!AppUtils.isNullOrEmpty(RaiseComplaintScreen.complaintTypeInput)) {
                Log.e(RaiseComplaintScreen.TAG, "Comments are necessary.");
                screen.complaintTypeLayout.setError(null);
            } else {
                screen.complaintTypeLayout.setError("Please enter comment");
            }
        }
    }
}
