/*
 * Runnable that sets the line colour of the email PIN view on the fragment reached through the
 * OtpResponseHandler's owner.
 */
package app.ui.screens;

public final class LineColorRunnable2 implements Runnable {
    public final OtpResponseHandler owner;

    public LineColorRunnable2(OtpResponseHandler owner) {
        this.owner = owner;
    }

    public final void run() {
        this.owner.owner.emailPinView.setLineColor(-1);
    }
}
