/*
 * Turns the complaint screen's raise button back on. The submit click posts it 200 ms after
 * disabling the button, so each tap leaves the button disabled for about that long.
 */
package app.dmt.complaint;

import in.agent.avnspay.app.dmt.activity.RaiseComplaintScreen;

public final class EnableButtonRunnable
implements Runnable {
    public final RaiseComplaintScreen screen;

    public EnableButtonRunnable(RaiseComplaintScreen raiseComplaintScreen) {
        this.screen = raiseComplaintScreen;
    }

    @Override
    public final void run() {
        this.screen.raiseButton.setEnabled(true);
    }
}
