/*
 * Runs the action for one dashboard menu entry, chosen by the entry's circleId. Most ids open a
 * screen directly. Ids 1, 7 and 6 hand off to DashboardLauncher with the DMT, AEPS or BBPS service
 * type, together with the stored user token and credentials. Id 921 asks the user to confirm
 * logout, with DashboardLogoutListener and DashboardCancelListener wired to the dialog's two
 * buttons.
 */
package app.listeners;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;

import app.api.parse.DashboardLauncher;
import app.api.parse.PreferenceManager2;
import app.model3.OperatorConfig;

import in.agent.avnspay.app.activity.AddServiceScreen;
import in.agent.avnspay.app.activity.DTHRechargeDashboard;
import in.agent.avnspay.app.activity.DashboardScreen;
import in.agent.avnspay.app.activity.LedgerReportScreen;
import in.agent.avnspay.app.activity.MobileRechargeDashboard;
import in.agent.avnspay.app.activity.UserDealSheetScreen;

public final class DashboardMenuRunnable implements Runnable {
    public final DashboardScreen screen;
    /**
     * Menu entry whose circleId alone selects what run does.
     */
    public final OperatorConfig item;
    @Override
    public final void run() {
        DashboardScreen activity = screen;
        OperatorConfig item = this.item;
        Bundle bundle = new Bundle();
        PreferenceManager2 preferenceManager2 = new PreferenceManager2(activity.context);
        // Each case returns at once, so exactly one action runs per call. An id with no case, for
        // example 5, reaches default, and the tap has no effect.
        switch (item.circleId) {
            case 0:
                activity.startActivity(new Intent(activity.context, LedgerReportScreen.class));
                return;
            case 9:
                activity.startActivity(new Intent(activity.context, MobileRechargeDashboard.class));
                return;
            case 16:
                activity.startActivity(new Intent(activity.context, AddServiceScreen.class));
                return;
            case 1:
                DashboardLauncher.launchDashboard(activity, DashboardLauncher.ServiceType.DMT, PreferenceManager2.getUserToken(), PreferenceManager2.getCredentials());
                return;
            case 7:
                DashboardLauncher.launchDashboard(activity, DashboardLauncher.ServiceType.AEPS, PreferenceManager2.getUserToken(), PreferenceManager2.getCredentials());
                return;
            case 6:
                DashboardLauncher.launchDashboard(activity, DashboardLauncher.ServiceType.BBPS, PreferenceManager2.getUserToken(), PreferenceManager2.getCredentials());
                return;
            // The dialog is built on the activity's context. Local data is wiped only if the user
            // presses Logout, which runs DashboardLogoutListener.
            case 921:
                AlertDialog.Builder builder = new AlertDialog.Builder(activity.context);
                builder.setTitle("Logout");
                builder.setMessage("Do you want to logout app?");
                DashboardLogoutListener message = new DashboardLogoutListener(activity);
                builder.setPositiveButton("Logout", message);
                DashboardCancelListener cancelListener = new DashboardCancelListener(activity);
                builder.setNegativeButton("Cancel", cancelListener);
                builder.show();
                return;
            case 922:
                activity.startActivity(new Intent(activity.context, UserDealSheetScreen.class));
                return;
            case 11:
                activity.startActivity(new Intent(activity.context, DTHRechargeDashboard.class));
                return;
            default:
                return;
        }
    }

    public DashboardMenuRunnable(DashboardScreen screen, OperatorConfig item) {
this.screen = screen;
this.item = item;
}
}
