/*
 * Checks the comment field when it loses focus. An empty comment puts a "Please enter comment"
 * error on its layout, and a filled one clears the error.
 */
package app.dmt.complaint;

import android.util.Log;
import android.view.View;

import app.util2.AppUtils;

import in.agent.avnspay.app.dmt.activity.RaiseComplaintScreen;

import java.util.Objects;

public final class CommentFocusListener
implements View.OnFocusChangeListener {
    public final RaiseComplaintScreen screen;

    public CommentFocusListener(RaiseComplaintScreen raiseComplaintScreen) {
        this.screen = raiseComplaintScreen;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        RaiseComplaintScreen raiseComplaintScreen = this.screen;
        Objects.requireNonNull(raiseComplaintScreen);
        // Only loss of focus is checked, so no error appears while the field is being typed in;
        // gaining focus changes nothing.
        if (!hasFocus) {
            if (!AppUtils.isEmpty(raiseComplaintScreen.commentEdit)) {
                Log.e(RaiseComplaintScreen.TAG, "Comments are necessary.");
                raiseComplaintScreen.commentLayout.setError(null);
            } else {
                raiseComplaintScreen.commentLayout.setError("Please enter comment");
            }
        }
    }
}
