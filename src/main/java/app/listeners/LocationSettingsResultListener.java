/*
 * Reacts to the result of a Play services location settings check for the choose-location screen.
 * If the settings are met, it asks the screen for the current location after a short delay. If
 * they need a change the user can approve, it launches the resolution prompt for a result under
 * the screen's checkSettingsRequestCode. If no change is possible, it opens the system location
 * settings instead.
 */
package app.listeners;

import android.app.PendingIntent;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import in.agent.avnspay.app.activity.ChooseLocationScreen;

public class LocationSettingsResultListener implements OnCompleteListener<LocationSettingsResponse> {

    public final ChooseLocationScreen screen;

    public LocationSettingsResultListener(ChooseLocationScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onComplete(Task<LocationSettingsResponse> task) {
        try {
            Log.e(screen.tag, "onComplete: Success");
            // Throws when the location settings are not satisfied.
            LocationSettingsResponse response = task.getResult(ApiException.class);
            // Reaching this line means the settings are met; the returned response itself is not
            // used. A Handler built with no arguments posts to the calling thread's looper, and
            // the request runs 800 ms later.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    ChooseLocationScreen.requestCurrentLocation(screen);
                }
            }, 800L);
        } catch (ApiException exception) {
            int statusCode = exception.getStatusCode();
            // Any status other than RESOLUTION_REQUIRED or SETTINGS_CHANGE_UNAVAILABLE returns
            // without any action.
            if (statusCode != LocationSettingsStatusCodes.RESOLUTION_REQUIRED) {
                if (statusCode == LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE) {
                    Log.e(screen.tag, "onComplete: SETTINGS_CHANGE_UNAVAILABLE");
                    Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    screen.startActivity(intent);
                }
                return;
            }
            Log.e(screen.tag, "onComplete: RESOLUTION_REQUIRED");
            // If the exception cannot be cast to a resolvable one, or the intent fails to send,
            // the error is ignored and no location is requested.
            try {
                ResolvableApiException resolvable = (ResolvableApiException) exception;
                ChooseLocationScreen chooseScreen = screen;
                // The user's answer to the prompt comes back to the screen's onActivityResult
                // under this request code.
                int requestCode = chooseScreen.checkSettingsRequestCode;
                PendingIntent resolution = resolvable.getResolution();
                if (resolution != null) {
                    chooseScreen.startIntentSenderForResult(resolution.getIntentSender(), requestCode, null, 0, 0, 0);
                }
            } catch (IntentSender.SendIntentException ignore) {
            } catch (ClassCastException ignore) {
            }
        }
    }
}
