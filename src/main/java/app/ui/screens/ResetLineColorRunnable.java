package app.ui.screens;

import android.graphics.Color;

public final class ResetLineColorRunnable implements Runnable {

    public final OtpVerifyFragment view;

    @Override
    public final void run() {
        this.view.pinView.setLineColor(Color.WHITE);
    }

    public ResetLineColorRunnable(OtpVerifyFragment view) {
        this.view = view;
    }
}
