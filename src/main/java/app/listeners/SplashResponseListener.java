/*
 * Handles a splash screen server reply. Only a successful reply reaches the screen's response
 * handler, tagged with code 30, while failure replies are dropped and transport errors are logged.
 * SplashResponseAltListener follows the same path with code 31, and the code is what separates the
 * two.
 */
package app.listeners;

import android.util.Log;

import app.api.parse.JsonResponseParser;
import app.api.parse.ResponseCallback;
import app.util2.AppUtils;

import in.agent.avnspay.app.activity.SplashScreen;

public class SplashResponseListener implements ResponseCallback {
    public final SplashScreen screen;
    @Override public void onSuccess(String response) {
        try {
            Log.e("onSuccessResponse: ", response);
            if (JsonResponseParser.isSuccess(response)) {
                screen.responseHandler.handleResponse(30, response);
            }
        } catch (Exception x) {
            x.printStackTrace();
        }
    }

    public SplashResponseListener(SplashScreen screen) {
this.screen = screen;
    }

    @Override public void onError(String message) {
        AppUtils.logWithTag("onErrorResponse: ", message, screen.tag);
    }
}
