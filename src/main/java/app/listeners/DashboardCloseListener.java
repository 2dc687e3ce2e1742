/*
 * Click handler that finishes the dashboard activity it was built with, closing that screen.
 */
package app.listeners;

import android.view.View;

import in.agent.avnspay.app.activity.DashboardScreen;

public final class DashboardCloseListener implements View.OnClickListener {
    public final DashboardScreen screen;
    @Override
    public final void onClick(View view) {
        screen.finish();
    }

    public DashboardCloseListener(DashboardScreen screen) {
this.screen = screen;
}
}
