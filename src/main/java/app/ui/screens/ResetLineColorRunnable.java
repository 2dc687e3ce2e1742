package app.ui.screens;

public final class ResetLineColorRunnable implements Runnable {

    public final OtpVerifyFragment view;

    @Override
    public final void run() {
        // -1 is the int value of Color.WHITE, the colour the pin lines are reset to.
        this.view.pinView.setLineColor(-1);
    }

    public ResetLineColorRunnable(OtpVerifyFragment view) {
        this.view = view;
    }
}
