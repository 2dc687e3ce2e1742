/*
 * Runnable that sets an OtpVerifyFragment's pin view line color to white when run, so the change
 * can be posted or delayed.
 */
package app.ui.screens;

import android.graphics.Color;

public final class ResetLineColorRunnable implements Runnable {

    public final OtpVerifyFragment fragment;

    @Override
    public final void run() {
        this.fragment.pinView.setLineColor(Color.WHITE);
    }

    public ResetLineColorRunnable(OtpVerifyFragment fragment) {
        this.fragment = fragment;
    }
}
