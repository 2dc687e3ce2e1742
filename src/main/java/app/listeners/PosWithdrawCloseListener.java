/*
 * Closes the POS withdraw screen it was built with; the clicked view is ignored, so one instance
 * can serve any number of views.
 */
package app.listeners;

import android.view.View;

import in.agent.avnspay.app.activity.PosWithdrawScreen;

/** Finishes the screen when clicked. */
public final class PosWithdrawCloseListener implements View.OnClickListener {

    public final PosWithdrawScreen screen;

    public PosWithdrawCloseListener(PosWithdrawScreen screen) {
        this.screen = screen;
    }

    @Override
    public final void onClick(View ignored) {
        screen.finish();
    }
}
