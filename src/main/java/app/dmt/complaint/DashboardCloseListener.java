/*
 * Finishes the DMT dashboard on click without calling setResult, so any caller waiting for a
 * result receives RESULT_CANCELED.
 */
package app.dmt.complaint;

import android.view.View;

import in.agent.avnspay.app.dmt.activity.DMTDashboard;

public final class DashboardCloseListener
implements View.OnClickListener {
    public final DMTDashboard dashboard;

    public DashboardCloseListener(DMTDashboard dMTDashboard) {
        this.dashboard = dMTDashboard;
    }

    @Override
    public final void onClick(View view) {
        this.dashboard.finish();
    }
}
