/*
 * When run, sets the PIN view's line color to white on the fragment reached through the owning
 * OtpVerifyCallback.
 */
package app.ui.screens;

import android.graphics.Color;

public final class LineColorRunnable5 implements Runnable {
    public final OtpVerifyCallback owner;

    public LineColorRunnable5(OtpVerifyCallback owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        owner.fragment.pinView.setLineColor(Color.WHITE);
    }
}
