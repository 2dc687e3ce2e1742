/*
 * Sets the email PIN view's line colour back to white each time it runs, for posting to a handler
 * or view.
 */
package app.ui.screens;

import android.graphics.Color;

public final class ResetPinRunnable implements Runnable {
    public final VerifyOtpSheet otpFragment;

    public ResetPinRunnable(VerifyOtpSheet otpFragment) {
        this.otpFragment = otpFragment;
    }

    @Override
    public final void run() {
        this.otpFragment.emailPinView.setLineColor(Color.WHITE);
    }
}
