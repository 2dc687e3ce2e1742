/*
 * Takes the result of the Firebase instance-ID lookup started on the dashboard and reports the new
 * messaging token to the server. On success it builds a GET request to the save-version endpoint
 * carrying the token and a fixed version of 12. The request is authorised with the stored user
 * token as a bearer header, and its reply goes to FcmUpdateResponseListener. A failed lookup is
 * logged as a warning and nothing is sent.
 */
package app.listeners;

import android.util.Log;

import androidx.annotation.NonNull;

import com.android.volley.Request;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.iid.InstanceIdResult;

import app.api.parse.PreferenceManager2;
import app.api.urls.ApiUrls;
import app.api.parse.ApiRequester;
import app.util2.AppUtils;

import in.agent.avnspay.app.activity.DashboardScreen;

import java.util.HashMap;

public class FcmTokenCompleteListener implements OnCompleteListener<InstanceIdResult> {
    public final DashboardScreen screen;
    @Override
    public void onComplete(@NonNull Task<InstanceIdResult> task) {
        if (!task.isSuccessful()) {
            Log.w(DashboardScreen.TAG, "getInstanceId failed", task.getException());
            return;
        }
        // Get new Instance ID token
        String token = task.getResult().getToken();

        AppUtils.logWithTag("onComplete: ", token, DashboardScreen.TAG);
        DashboardScreen activity = screen;
        try {
            new PreferenceManager2(activity.context);
            HashMap<String, String> mHeaders = new HashMap<String, String>();
            mHeaders.put("Authorization", "Bearer " + PreferenceManager2.getUserToken());
            HashMap<String, String> mParams = new HashMap<String, String>();
            // The token goes into the query string unencoded; the request is a GET with
            // an empty body.
            String mURL = ApiUrls.saveVersionUrl + "?FCMId=" + token + "&Version=" + Integer.toString(12);
            Log.e(DashboardScreen.TAG, "mURL: " + mURL);
            ApiRequester.sendRequest(activity.context, mURL, Request.Method.GET, "", mParams, mHeaders, new FcmUpdateResponseListener(activity));
        } catch (Exception x) {
            x.printStackTrace();
        }

        // This is logged once the request has been handed off or its setup has thrown, not when
        // the server has answered.
        Log.d(DashboardScreen.TAG, "FCM Updated");
    }

    public FcmTokenCompleteListener(DashboardScreen screen) {
        this.screen = screen;
    }
}
