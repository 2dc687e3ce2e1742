package app.listeners;

import android.util.Log;

import app.api.parse.PreferenceManager2;
import app.api.urls.ApiUrls;
import app.api.parse.ApiRequester;
import app.common.CommonHelpers;

import in.agent.avnspay.app.activity.DashboardScreen;

import java.util.HashMap;

/**
 * After the push token is fetched, sends it to the server together with a fixed version number,
 * 12.
 */
public class FcmTokenCompleteListener implements c.h.a.c.p.e_2<c.h.c.l.a_2> {
    public final DashboardScreen screen;
    @Override
    public void onComplete(c.h.a.c.p.k_2<c.h.c.l.a_2> task) {
        // On failure the error is logged and no update request is sent.
        if (!task.p()) {
            Log.w(DashboardScreen.TAG, "getInstanceId failed", task.k());
            return;
        }
        // Get new Instance ID token
        String token = task.l().b();

        CommonHelpers.logWithTag("onComplete: ", token, DashboardScreen.TAG);
        DashboardScreen activity = screen;
        try {
            new PreferenceManager2(activity.context);
            HashMap<String, String> mHeaders = new HashMap<String, String>();
            mHeaders.put("Authorization", "Bearer " + PreferenceManager2.getUserToken());
            HashMap<String, String> mParams = new HashMap<String, String>();
            // The token goes into the query string unencoded; the request is a GET, method 0, with
            // an empty body.
            String mURL = ApiUrls.fcmUpdateUrl + "?FCMId=" + token + "&Version=" + Integer.toString(12);
            Log.e(DashboardScreen.TAG, "mURL: " + mURL);
            ApiRequester.sendRequest(activity.context, mURL, 0, "", mParams, mHeaders, new FcmUpdateResponseListener(activity));
        } catch (Exception x) {
            x.printStackTrace();
        }

        // This line is logged even when sending failed, and before any response arrives.
        Log.d(DashboardScreen.TAG, "FCM Updated");
    }

    public FcmTokenCompleteListener(DashboardScreen screen) {
        this.screen = screen;
    }
}
