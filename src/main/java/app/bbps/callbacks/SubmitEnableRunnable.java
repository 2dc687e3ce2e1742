/*
 * Task that turns the complaint screen's submit button back on when run; since it touches a view,
 * it has to run on the UI thread.
 */
package app.bbps.callbacks;

import in.agent.avnspay.app.bbps.activity.RaiseComplaintScreen;

public final class SubmitEnableRunnable implements Runnable
{
    public final RaiseComplaintScreen screen;

    public SubmitEnableRunnable(RaiseComplaintScreen screen) {
        super();
        this.screen = screen;
    }

    @Override
    public final void run() {
        screen.submitButton.setEnabled(true);
    }
}
