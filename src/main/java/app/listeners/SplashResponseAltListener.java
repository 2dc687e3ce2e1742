/*
 * Handles one of the splash screen's server replies. A successful reply is passed to the screen's
 * response handler with code 31, failure replies are ignored, and transport errors are only
 * logged. SplashResponseListener does the same with code 30, so the handler can tell the two
 * replies apart by code.
 */
package app.listeners;

import android.util.Log;

import app.api.parse.JsonResponseParser;
import app.api.parse.ResponseCallback;
import app.util2.AppUtils;

import in.agent.avnspay.app.activity.SplashScreen;

public class SplashResponseAltListener implements ResponseCallback {
    public final SplashScreen screen;
    @Override public void onSuccess(String response) {
        try {
            Log.e("onSuccessResponse: ", response);
            if (JsonResponseParser.isSuccess(response)) {
                screen.responseHandler.handleResponse(31, response);
            }
        } catch (Exception x) {
            x.printStackTrace();
        }
    }

    public SplashResponseAltListener(SplashScreen screen) {
this.screen = screen;
    }

    @Override public void onError(String message) {
        AppUtils.logWithTag("onErrorResponse: ", message, screen.tag);
    }
}
