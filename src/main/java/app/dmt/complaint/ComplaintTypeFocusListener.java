/*
 * Checks the complaint type field when focus leaves it. The complaint type layout gets an error if
 * the field is empty, and the error is cleared otherwise.
 */
package app.dmt.complaint;

import android.util.Log;
import android.view.View;

import app.util2.AppUtils;

import in.agent.avnspay.app.dmt.activity.RaiseComplaintScreen;

import java.util.Objects;

public final class ComplaintTypeFocusListener
implements View.OnFocusChangeListener {
    public final RaiseComplaintScreen screen;

    public ComplaintTypeFocusListener(RaiseComplaintScreen raiseComplaintScreen) {
        this.screen = raiseComplaintScreen;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        RaiseComplaintScreen raiseComplaintScreen = this.screen;
        Objects.requireNonNull(raiseComplaintScreen);
        // Nothing happens on gaining focus, so the error only appears after the user moves away.
        if (!hasFocus) {
            // The edit text is a static field of RaiseComplaintScreen, while the error goes to
            // this instance's layout.
            if (!AppUtils.isEmpty(RaiseComplaintScreen.complaintTypeEdit)) {
                Log.e(RaiseComplaintScreen.TAG, "Comments are necessary.");
                raiseComplaintScreen.complaintTypeLayout.setError(null);
            } else {
                raiseComplaintScreen.complaintTypeLayout.setError("Please enter comment");
            }
        }
    }
}
