/*
 * Handles the reply to an OTP verification request for VerifyOtpSheet. Both paths first hide the
 * email progress and set the button text back to "Verify". On a success flag it continues with
 * authenticateUser using the stored registration profile; on a server error or a network error it
 * shows an error dialog.
 */
package app.ui.screens;

import android.util.Log;
import android.view.View;

import app.util2.AppUtils;
import app.api.parse.JsonResponseParser;
import app.api.parse.ResponseCallback;
import app.model3.UserProfile;

public class VerifyCallback implements ResponseCallback {
    public final VerifyOtpSheet fragment;
    public final UserProfile registration;

    public VerifyCallback(VerifyOtpSheet fragment, UserProfile registration) {
        this.fragment = fragment;
        this.registration = registration;
    }

    @Override
    public void onSuccess(String responseBody) {
        try {
            //Show response
            Log.e("onSuccessResponse: ", responseBody);
            // The progress bar and button are reset before any parsing, so they recover even if
            // isSuccess or a later step throws.
            fragment.emailProgress.setVisibility(View.GONE);
            fragment.emailVerifyButton.setText("Verify");

            if (JsonResponseParser.isSuccess(responseBody)) {
                // The profile given to the constructor goes on unchanged to the next step.
                VerifyOtpSheet.authenticateUser(fragment, registration);
            } else {
                String errorMessage = JsonResponseParser.parseErrorMessage(responseBody);
                // A null parsed message gives no dialog; the only visible change is the reset
                // above.
                if (errorMessage != null) {
                    // Display error message
                    AppUtils.showStatusDialog(fragment.getActivity(),
                            "Error", errorMessage,0);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(String error) {
        app.util2.AppUtils.logError("onErrorResponse: ",error,"REGISTRATION");
        fragment.emailProgress.setVisibility(View.GONE);
        fragment.emailVerifyButton.setText("Verify");

        // A null error skips the dialog but is still logged, and the progress reset above still
        // happens.
        if (error != null) {
            AppUtils.showStatusDialog(fragment.getActivity(),
                    "Error", error,0);
        }
    }
}
