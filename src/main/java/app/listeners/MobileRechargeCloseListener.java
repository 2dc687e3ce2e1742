/*
 * Closes the mobile recharge dashboard it holds by calling finish on it; the clicked view is
 * ignored, so any view can share this listener.
 */
package app.listeners;

import android.view.View;

import in.agent.avnspay.app.activity.MobileRechargeDashboard;

/** Finishes the screen when clicked. */
public final class MobileRechargeCloseListener implements View.OnClickListener {

    public final MobileRechargeDashboard screen;

    public MobileRechargeCloseListener(MobileRechargeDashboard screen) {
        this.screen = screen;
    }

    @Override
    public final void onClick(View ignored) {
        screen.finish();
    }
}
