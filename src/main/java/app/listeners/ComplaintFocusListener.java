/*
 * Checks the complaint comment field when focus leaves it. A blank static issueTypeEdit puts
 * "Please enter comment" on the screen's issueTypeLayout, and any other value clears that error.
 */
package app.listeners;

import android.util.Log;
import android.view.View;

import in.agent.avnspay.app.activity.RaiseComplaintScreen;

import java.util.Objects;

public final class ComplaintFocusListener implements View.OnFocusChangeListener {
    public final RaiseComplaintScreen screen;

    public ComplaintFocusListener(RaiseComplaintScreen screen) {
        this.screen = screen;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        Objects.requireNonNull(screen);
        // Gaining focus does nothing, so any error stays until the next time focus leaves.
        if (!hasFocus) {
            // Reads the static issueTypeEdit of RaiseComplaintScreen rather than a field of this
            // screen instance.
            if (!app.util2.AppUtils.isBlankInput(RaiseComplaintScreen.issueTypeEdit)) {
                Log.e(RaiseComplaintScreen.TAG, "Comments are necessary.");
                screen.issueTypeLayout.setError(null);
            } else {
                screen.issueTypeLayout.setError("Please enter comment");
            }
        }
    }
}
