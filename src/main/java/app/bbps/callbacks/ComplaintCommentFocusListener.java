/*
 * Focus listener for the complaint screen's comment field that validates the entry only when the
 * field loses focus, writing the result as an error on the screen's comment layout.
 */
package app.bbps.callbacks;

import android.util.Log;
import android.view.View;

import app.util2.AppUtils;

import in.agent.avnspay.app.bbps.activity.RaiseComplaintScreen;

public final class ComplaintCommentFocusListener implements View.OnFocusChangeListener
{
    public final RaiseComplaintScreen screen;

    public ComplaintCommentFocusListener(RaiseComplaintScreen screen) {
        super();
        this.screen = screen;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        RaiseComplaintScreen screen = this.screen;
        // Gaining focus does nothing, so an error stays visible while the user types until focus
        // leaves again.
        if (!hasFocus) {
            // Reads the comment field. Non-empty clears the error; null or empty shows one.
            if (!AppUtils.isNullOrEmpty(screen.commentInput)) {
                Log.e(RaiseComplaintScreen.TAG, "Comments are necessary.");
                screen.commentLayout.setError(null);
            } else {
                screen.commentLayout.setError("Please enter comment");
            }
        }
    }
}
