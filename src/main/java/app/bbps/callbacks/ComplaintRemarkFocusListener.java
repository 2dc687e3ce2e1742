/*
 * Focus listener for the complaint screen's comment field: when focus leaves, a null or empty
 * comment sets an error on the comment layout and any other value clears it.
 */
package app.bbps.callbacks;

import android.util.Log;
import android.view.View;

import app.util2.AppUtils;

import in.agent.avnspay.app.bbps.activity.RaiseComplaintScreen;

public final class ComplaintRemarkFocusListener implements View.OnFocusChangeListener
{
    public final RaiseComplaintScreen screen;

    public ComplaintRemarkFocusListener(RaiseComplaintScreen screen) {
        super();
        this.screen = screen;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        RaiseComplaintScreen screen = this.screen;
        if (!hasFocus) {
            if (!AppUtils.isNullOrEmpty(screen.commentInput)) {
                Log.e(RaiseComplaintScreen.TAG, "Comments are necessary.");
                // Passing null removes the error text from the layout.
                screen.commentLayout.setError(null);
            } else {
                screen.commentLayout.setError("Please enter comment");
            }
        }
    }
}
