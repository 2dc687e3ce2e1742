/*
 * Checks the issue type field when focus leaves it. If the field is empty, the issue type layout
 * shows an error; otherwise the error is cleared.
 */
package app.dmt.complaint;

import android.util.Log;
import android.view.View;

import app.util2.AppUtils;

import in.agent.avnspay.app.dmt.activity.RaiseComplaintScreen;

import java.util.Objects;

public final class IssueTypeFocusListener
implements View.OnFocusChangeListener {
    public final RaiseComplaintScreen screen;

    public IssueTypeFocusListener(RaiseComplaintScreen raiseComplaintScreen) {
        this.screen = raiseComplaintScreen;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        RaiseComplaintScreen raiseComplaintScreen = this.screen;
        Objects.requireNonNull(raiseComplaintScreen);
        // Gaining focus is ignored, so the error only appears after the user leaves the field.
        if (!hasFocus) {
            // The edit text is read from a static field of RaiseComplaintScreen, while the error
            // is set on this instance's layout.
            if (!AppUtils.isEmpty(RaiseComplaintScreen.issueTypeEdit)) {
                Log.e(RaiseComplaintScreen.TAG, "Comments are necessary.");
                raiseComplaintScreen.issueTypeLayout.setError(null);
            } else {
                raiseComplaintScreen.issueTypeLayout.setError("Please enter comment");
            }
        }
    }
}
