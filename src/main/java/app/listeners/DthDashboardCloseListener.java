/*
 * Click listener that closes the DTHRechargeDashboard it was constructed with by calling finish on
 * it.
 */
package app.listeners;

import android.view.View;

import in.agent.avnspay.app.activity.DTHRechargeDashboard;

public final class DthDashboardCloseListener implements View.OnClickListener {
    public final DTHRechargeDashboard activity;

    public DthDashboardCloseListener(DTHRechargeDashboard activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
    }
}
