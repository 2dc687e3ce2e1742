package app.ui.screens;

/**
 * Resets the email PIN view's line colour, typically posted after an error tint is shown.
 */
public final class ResetPinRunnable implements Runnable {
    public final VerifyOtpSheet otpFragment;

    public ResetPinRunnable(VerifyOtpSheet otpFragment) {
        this.otpFragment = otpFragment;
    }

    @Override
    public final void run() {
        // -1 is the ARGB int for opaque white.
        this.otpFragment.emailPinView.setLineColor(-1);
    }
}
