/*
 * Reacts to the reply of a registration process call. Whatever the reply says, it posts a
 * follow-up 400 ms later: an authorized GET to updateProcessUrl with "1/4" appended, handled by
 * RegistrationCallback3 with the same two values. The success flag is only used to log processId.
 * Transport errors are only logged.
 */
package app.ui.screens;

import android.os.Handler;
import android.util.Log;

import java.util.HashMap;

import com.android.volley.Request;
import app.api.parse.ApiRequester;
import app.api.parse.JsonResponseParser;
import app.api.parse.PreferenceManager2;
import app.api.parse.ResponseCallback;
import app.api.urls.ApiUrls;

public class ProcessStartCallback implements ResponseCallback {
    public final BusinessDetailsFragment parent;
    public final int processId;
    public ProcessStartCallback(BusinessDetailsFragment parent, int processId){
        this.parent=parent;
        this.processId=processId;
    }
    @Override
    public void onSuccess(String response) {
        try {
            Log.e("onSuccessResponse: ", response);
            // The follow-up is posted before the success flag is read, so it runs even when the
            // server reports failure.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        HashMap<String, String> headersMap = new HashMap<String, String>();
                        // The instance is created only before the static getToken call; it is not
                        // kept.
                        new PreferenceManager2(parent.context);
                        headersMap.put("Authorization", "Bearer " + PreferenceManager2.getToken());
                        HashMap<String, String> paramsMap = new HashMap<String, String>();
                        // The "1/4" suffix matches the 1 and 4 passed to RegistrationCallback3, so
                        // changing one means changing the other.
                        String mURL = ApiUrls.updateProcessUrl + "1/4";
                        Log.e("REGISTRATION", "mURL: " + mURL);
                        ApiRequester.sendRequest(parent.context, mURL, Request.Method.GET, "",
                                paramsMap, headersMap, new RegistrationCallback3(parent, 1, 4));
                    } catch (Exception e) {
                        // A failure while building the follow-up request is printed and nothing
                        // else happens.
                        e.printStackTrace();
                    }
                }
            }, 400);
            boolean status = JsonResponseParser.isSuccess(response);
            if(status) Log.e("REGISTRATION", "onSuccess ProcessID: " + processId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(String response) {
        // Only logged; the progress state and the parent's UI are not changed.
        app.util2.AppUtils.logError("onErrorResponse: ", response, "REGISTRATION");
    }
}
