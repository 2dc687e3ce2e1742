package app.bbps.callbacks;

import android.util.Log;
import android.view.View;

import app.util2.AppUtils;

import in.agent.avnspay.app.bbps.activity.RaiseComplaintScreen;

/**
 * Same focus-loss check as the comment field, applied to the detail field.
 */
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
        if (!hasFocus) {
            // Uses the static detail text; null or empty shows the error, otherwise it is cleared.
            if (!AppUtils.isNullOrEmpty(RaiseComplaintScreen.detailText)) {
                Log.e(RaiseComplaintScreen.TAG, "Comments are necessary.");
                screen.detailLayout.setError(null);
            } else {
                screen.detailLayout.setError("Please enter comment");
            }
        }
    }
}
