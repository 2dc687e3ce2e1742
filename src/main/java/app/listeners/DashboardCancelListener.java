/*
 * Negative-button handler for the dashboard's logout dialog; a tap does nothing beyond the
 * dialog's own dismissal.
 */
package app.listeners;

import android.content.DialogInterface;

import in.agent.avnspay.app.activity.DashboardScreen;

public class DashboardCancelListener implements DialogInterface.OnClickListener{

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }

    public DashboardCancelListener(DashboardScreen screen) {
    }
}
