/*
 * Ends the POS sale screen it holds when a view is clicked; the clicked view is ignored, so one
 * instance can serve many views.
 */
package app.listeners;

import android.view.View;

import in.agent.avnspay.app.activity.PosSaleScreen;

/** Finishes the screen when clicked. */
public final class PosSaleCloseListener implements View.OnClickListener {

    public final PosSaleScreen screen;

    public PosSaleCloseListener(PosSaleScreen screen) {
        this.screen = screen;
    }

    @Override
    public final void onClick(View ignored) {
        screen.finish();
    }
}
