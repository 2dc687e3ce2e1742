/*
 * When run, sets the line colour of the PIN view on the OtpResponseHandler's owner to -1.
 */
package app.ui.screens;

public final class LineColorRunnable3 implements Runnable {
    public final OtpResponseHandler owner;

    public LineColorRunnable3(OtpResponseHandler owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        owner.owner.mobilePinView.setLineColor(-1);
    }
}
