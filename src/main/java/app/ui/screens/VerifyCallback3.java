package app.ui.screens;

import android.util.Log;
import android.view.View;

import app.api.parse.JsonResponseParser;
import app.api.parse.ResponseCallback;
import app.util2.AppUtils;

/**
 * Handles the OTP verify response; it resets the progress bar and button but shows nothing on
 * success.
 */
public class VerifyCallback3 implements ResponseCallback {

    public final OtpVerifyFragment fragment;

    public VerifyCallback3(OtpVerifyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(String response) {
        try {
            Log.e("onSuccessResponse: ", response);

            // Hide progress and revert button text
            fragment.progressBar.setVisibility(View.GONE);
            fragment.verifyButton.setText("Verify");
            // The resend option is hidden once any success response arrives, whatever its status.
            fragment.resendLayout.setVisibility(View.INVISIBLE);

            if (!JsonResponseParser.isSuccess(response)) {
                // Show the parsed error message so a failed verification is reported to the user.
                AppUtils.showStatusDialog(fragment.context, "Error",
                        JsonResponseParser.parseErrorMessage(response), 0);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(String error) {
        Log.e(OtpVerifyFragment.TAG, "onErrorResponse: " + error);

        // Hide progress and revert button text
        fragment.progressBar.setVisibility(View.GONE);
        fragment.verifyButton.setText("Verify");

        // A null error resets the button without a dialog; the resend layout is left as it was.
        if (error != null) {
            // Show error dialog (Unable to process request)
            AppUtils.showStatusDialog(fragment.context, "Error", error, 0);
        }
    }

}
