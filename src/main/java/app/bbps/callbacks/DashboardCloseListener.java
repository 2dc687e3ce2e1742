/*
 * Click handler that finishes the dashboard activity it was built with, closing it without setting
 * a result.
 */
package app.bbps.callbacks;

import android.view.View;

import in.agent.avnspay.app.bbps.activity.BBPSDashboard;

public final class DashboardCloseListener implements View.OnClickListener
{
    public final BBPSDashboard dashboard;

    public DashboardCloseListener(BBPSDashboard dashboard) {
        super();
        this.dashboard = dashboard;
    }

    @Override
    public final void onClick(View view) {
        dashboard.finish();
    }
}
