package app.listeners;

import android.app.PendingIntent;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;

import in.agent.avnspay.app.activity.ChooseLocationScreen;

public class LocationSettingsResultListener implements c.h.a.c.p.e_2<c.h.a.c.j.e_2> {

    public final ChooseLocationScreen screen;

    public LocationSettingsResultListener(ChooseLocationScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onComplete(c.h.a.c.p.k_2<c.h.a.c.j.e_2> task) {
        try {
            Log.e(screen.tag, "onComplete: Success");
            // Throws when the location settings are not satisfied.
            c.h.a.c.j.e_2 response = task.m(c.h.a.c.e.l.b_2.class);
            // The location request is delayed by 800 ms after the settings check passes.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    ChooseLocationScreen.requestCurrentLocation(screen);
                }
            }, 800L);
        } catch (c.h.a.c.e.l.b_2 exception) {
            // Status 6 is handled by the resolution dialog below. Status 8502, logged as
            // SETTINGS_CHANGE_UNAVAILABLE, opens the system location settings instead. Any other
            // status is ignored.
            int statusCode = exception.b.c_4;
            if (statusCode != 6) {
                if (statusCode == 8502) {
                    Log.e(screen.tag, "onComplete: SETTINGS_CHANGE_UNAVAILABLE");
                    Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    screen.startActivity(intent);
                }
                return;
            }
            Log.e(screen.tag, "onComplete: RESOLUTION_REQUIRED");
            try {
                c.h.a.c.e.l.h_2 resolvable = (c.h.a.c.e.l.h_2) exception;
                ChooseLocationScreen chooseScreen = screen;
                // The result comes back to the screen under this request code, so its result
                // handling must check the same code.
                int requestCode = chooseScreen.checkSettingsRequestCode;
                PendingIntent resolution = resolvable.b.e;
                // With no resolution intent, nothing is shown. Send and cast failures are also
                // silently ignored.
                if (resolution != null) {
                    chooseScreen.startIntentSenderForResult(resolution.getIntentSender(), requestCode, null, 0, 0, 0);
                }
            } catch (IntentSender.SendIntentException ignore) {
            } catch (ClassCastException ignore) {
            }
        }
    }
}
