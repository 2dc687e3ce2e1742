/*
 * Runnable that sets the line colour of VerifyOtpSheet's PIN view to white when run, so the change
 * can be posted with a delay.
 */
package app.ui.screens;

import android.graphics.Color;

public final class ResetLineColorTask2 implements Runnable {
    public final VerifyOtpSheet owner;

    public ResetLineColorTask2(VerifyOtpSheet owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        this.owner.mobilePinView.setLineColor(Color.WHITE);
    }
}
