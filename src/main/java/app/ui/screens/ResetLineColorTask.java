package app.ui.screens;

/**
 * Ends the red error line on the mobile pin view after a wrong code.
 */
public final class ResetLineColorTask implements Runnable {
    public final OtpResponseHandler owner;

    public ResetLineColorTask(OtpResponseHandler otpResponseHandler) {
        this.owner = otpResponseHandler;
    }

    @Override
    public final void run() {
        // -1 is the colour int for opaque white.
        owner.owner.mobilePinView.setLineColor(-1);
    }
}
