/*
 * Closes the MATM sale dashboard it was built with; the clicked view is ignored, so one instance
 * can serve any number of views.
 */
package app.listeners;

import android.view.View;

import in.agent.avnspay.app.activity.MatmSaleDashboard;

/** Finishes the screen when clicked. */
public final class MatmSaleCloseListener implements View.OnClickListener {

    public final MatmSaleDashboard screen;

    public MatmSaleCloseListener(MatmSaleDashboard screen) {
        this.screen = screen;
    }

    @Override
    public final void onClick(View ignored) {
        screen.finish();
    }
}
