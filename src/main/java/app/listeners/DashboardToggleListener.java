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
        // Branches on drawerLayout.m for the navigation drawer view; each branch makes one call,
        // passing true.
        if (screen.drawerLayout.m(screen.navigationDrawerView)) {
            screen.drawerLayout.b(screen.navigationDrawerView, true);
        } else {
            screen.drawerLayout.q(screen.navigationDrawerView, true);
        }
    }
}
