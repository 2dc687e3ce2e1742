/*
 * Closes the MATM withdraw dashboard it holds by calling finish on it; the clicked view is
 * ignored, so any view can share this listener.
 */
package app.listeners;

import android.view.View;

import in.agent.avnspay.app.activity.MatmWithdrawDashboard;

/** Finishes the screen when clicked. */
public final class MatmWithdrawCloseListener implements View.OnClickListener {

    public final MatmWithdrawDashboard screen;

    public MatmWithdrawCloseListener(MatmWithdrawDashboard screen) {
        this.screen = screen;
    }

    @Override
    public final void onClick(View ignored) {
        screen.finish();
    }
}
