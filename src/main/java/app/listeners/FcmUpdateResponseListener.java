/*
 * Handles the server's reply to the messaging-token upload. A reply is only logged, and for a
 * failure status the error message is parsed but neither shown nor kept. Transport errors are
 * logged under the dashboard tag.
 */
package app.listeners;

import android.util.Log;

import app.api.parse.JsonResponseParser;
import app.api.parse.ResponseCallback;
import app.util2.AppUtils;

import in.agent.avnspay.app.activity.DashboardScreen;

public class FcmUpdateResponseListener implements ResponseCallback {
    @Override public void onSuccess(String response) {
        try {
            Log.e("onSuccessResponse: ", response);
            if (!JsonResponseParser.isSuccess(response)) {
                JsonResponseParser.parseErrorMessage(response);
            }
        } catch (Exception x) {
            x.printStackTrace();
        }
    }

    public FcmUpdateResponseListener(DashboardScreen screen) {
    }

    @Override public void onError(String message) {
        AppUtils.logWithTag("onErrorResponse: ", message, DashboardScreen.TAG);
    }
}
