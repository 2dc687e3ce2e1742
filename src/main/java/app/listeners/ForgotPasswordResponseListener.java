/*
 * Handles the server's reply to the forgot-password OTP request. Both callbacks first reset the
 * send button to an enabled "Submit" and hide the progress bar, so the user can retry whatever the
 * outcome. A successful reply is then checked for its action flag: a true flag moves the screen on
 * to the OTP step, and a false one marks the mobile number as unregistered. Failure replies and
 * transport errors show their message on the mobile field.
 */
package app.listeners;

import android.util.Log;
import android.view.View;

import app.api.parse.JsonResponseParser;
import app.api.parse.ResponseCallback;
import app.util2.AppUtils;

import in.agent.avnspay.app.activity.ForgotPasswordScreen;

public class ForgotPasswordResponseListener implements ResponseCallback {
    public final ForgotPasswordScreen screen;
    @Override public void onSuccess(String response) {
        try {
            Log.e("onSuccessResponse: ", response);
            screen.sendOtpButton.setText("Submit");
            screen.sendOtpButton.setEnabled(true);
            screen.progressBar.setVisibility(View.GONE);
            if (JsonResponseParser.isSuccess(response)) {
                boolean anotherLoginFlag = Boolean.valueOf(JsonResponseParser.parseActionFlag(response));
                if (!anotherLoginFlag) {
                    screen.mobileLayout.setError("This mobile number is not registered with us");
                } else {
                    ForgotPasswordScreen.showOtpFragment(screen);
                }
            } else {
                String message = JsonResponseParser.parseErrorMessage(response);
                // A null message leaves any earlier error on the mobile field in place.
                if (message != null) {
                    screen.mobileLayout.setError(message);
                }
            }
        } catch (Exception x) {
            x.printStackTrace();
        }
    }

    public ForgotPasswordResponseListener(ForgotPasswordScreen screen) {
this.screen = screen;
    }

    @Override public void onError(String message) {
        screen.sendOtpButton.setText("Submit");
        screen.sendOtpButton.setEnabled(true);
        screen.progressBar.setVisibility(View.GONE);
        AppUtils.logWithTag("onErrorResponse: ", message, screen.tag);
        if (message != null) {
            screen.mobileLayout.setError(message);
        }
    }
}
