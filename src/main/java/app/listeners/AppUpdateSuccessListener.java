/*
 * Takes the Play Core update check result for the dashboard and decides what to do with it. When
 * an update is available and an immediate install is allowed, it asks the dashboard's update
 * manager to start the full-screen update flow, with the dashboard as the host activity. In any
 * other case it only logs whether a download has already finished or some other state was
 * reported.
 */
package app.listeners;

import android.content.IntentSender;
import android.util.Log;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.InstallStatus;
import com.google.android.play.core.install.model.UpdateAvailability;

import in.agent.avnspay.app.activity.DashboardScreen;

public final class AppUpdateSuccessListener implements OnSuccessListener<AppUpdateInfo> {
    public final DashboardScreen screen;
    @Override
    public final void onSuccess(AppUpdateInfo appUpdateInfo) {
        DashboardScreen activity = screen;
        // The flow starts only when an immediate update is allowed. Result code 110 identifies the
        // update flow in onActivityResult.
        if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE && appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)) {
            try {
                activity.appUpdateManager.startUpdateFlowForResult(appUpdateInfo, AppUpdateType.IMMEDIATE, activity, 110);
                return;
            } catch (IntentSender.SendIntentException e) {
                e.printStackTrace();
                return;
            }
        }
        // Reached when no update is available or an immediate install is not allowed.
        if (appUpdateInfo.installStatus() == InstallStatus.DOWNLOADED) {
            Log.e(DashboardScreen.TAG, "onStart: App Downloaded");
            return;
        }
        Log.e(DashboardScreen.TAG, "checkForAppUpdateAvailability: something else");
    }

    public AppUpdateSuccessListener(DashboardScreen screen) {
this.screen = screen;
}
}
