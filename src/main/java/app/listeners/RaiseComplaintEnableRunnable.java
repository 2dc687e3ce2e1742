/*
 * Re-enables the complaint screen's raise button. RaiseComplaintSubmitListener posts this runnable
 * 400 ms after it disables the button on each tap.
 */
package app.listeners;

import in.agent.avnspay.app.activity.RaiseComplaintScreen;

public final class RaiseComplaintEnableRunnable implements Runnable {
    public final RaiseComplaintScreen screen;
    @Override
    public final void run() {
        screen.raiseButton.setEnabled(true);
    }

    public RaiseComplaintEnableRunnable(RaiseComplaintScreen screen) {
this.screen = screen;
}
}
