/*
 * Click handler that toggles the navigation drawer: it closes the drawer when navigationDrawerView
 * is open and opens it otherwise, with animation in both cases because of the true argument.
 */
package app.listeners;

import android.view.View;

import in.agent.avnspay.app.activity.DashboardScreen;

public class DashboardToggleListener implements View.OnClickListener {
    public final DashboardScreen screen;

    public DashboardToggleListener(DashboardScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(View view) {
        if (screen.drawerLayout.isDrawerOpen(screen.navigationDrawerView)) {
            screen.drawerLayout.closeDrawer(screen.navigationDrawerView, true);
        } else {
            screen.drawerLayout.openDrawer(screen.navigationDrawerView, true);
        }
    }
}
