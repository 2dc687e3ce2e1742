package app.listeners;

import android.content.IntentSender;
import android.util.Log;

import in.agent.avnspay.app.activity.DashboardScreen;

/**
 * Handles the app-update info result from the update library.
 */
public final class AppUpdateSuccessListener implements c.h.a.e.a.h.b_2 {
    public final DashboardScreen screen;
    @Override
    public final void onSuccess(Object obj) {
        c.h.a.e.a.a.a_2 appUpdateInfo = (c.h.a.e.a.a.a_2) obj;
        DashboardScreen activity = screen;
        // The option is fetched again before it is used, so the update flow starts only when an
        // intent is still available. Result code 110 identifies the update flow in
        // onActivityResult.
        if (appUpdateInfo.o() == 2 && appUpdateInfo.b(c.h.a.e.a.a.c_2.c(1)) != null) {
            try {
                c.h.a.e.a.a.c_2 updateOptions = c.h.a.e.a.a.c_2.c(1);
                if (appUpdateInfo.b(updateOptions) != null) {
                    activity.startIntentSenderForResult(appUpdateInfo.b(updateOptions).getIntentSender(), 110, null, 0, 0, 0, null);
                }
                return;
            } catch (IntentSender.SendIntentException e) {
                e.printStackTrace();
                return;
            }
        }
        // Status 11 is only logged; nothing here installs the downloaded update.
        if (appUpdateInfo.l() == 11) {
            Log.e(DashboardScreen.TAG, "onStart: App Downloaded");
            return;
        }
        String str = DashboardScreen.TAG;
        Log.e(str, "checkForAppUpdateAvailability: something else");
    }

    public AppUpdateSuccessListener(DashboardScreen screen) {
this.screen = screen;
}
}
