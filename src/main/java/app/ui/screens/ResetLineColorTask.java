/*
 * Sets the mobile pin view's line back to white, reaching VerifyOtpSheet through the owning
 * OtpResponseHandler's owner field.
 */
package app.ui.screens;

import android.graphics.Color;

public final class ResetLineColorTask implements Runnable {
    public final OtpResponseHandler owner;

    public ResetLineColorTask(OtpResponseHandler otpResponseHandler) {
        this.owner = otpResponseHandler;
    }

    @Override
    public final void run() {
        owner.owner.mobilePinView.setLineColor(Color.WHITE);
    }
}
