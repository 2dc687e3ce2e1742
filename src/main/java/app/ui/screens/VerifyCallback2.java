/*
 * Handles the OTP verification reply. Both outcomes hide the progress bar and restore the button
 * label to "Verify", and a failed reply also shows the parsed error as a toast. A successful reply
 * does nothing more here.
 */
package app.ui.screens;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import app.api.parse.JsonResponseParser;
import app.api.parse.ResponseCallback;
import app.util2.AppUtils;

public class VerifyCallback2 implements ResponseCallback {
    public final OtpVerifyFragment owner;

    public VerifyCallback2(OtpVerifyFragment f) {
        this.owner = f;
    }

    @Override
    public void onSuccess(String response) {
        try {
            Log.e("onSuccessResponse: ", response);
            owner.progressBar.setVisibility(View.GONE);
            owner.verifyButton.setText("Verify");
            // On failure the error message is parsed and shown to the user.
            if (!JsonResponseParser.isSuccess(response)) {
                // String.valueOf turns a null message into the text "null" instead of throwing.
                String message = String.valueOf(JsonResponseParser.parseErrorMessage(response));
                Toast.makeText(owner.progressBar.getContext(), message, Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(String error) {
        // A transport error is only logged; no toast is shown.
        AppUtils.logError("onErrorResponse: ", error, OtpVerifyFragment.TAG);
        owner.progressBar.setVisibility(View.GONE);
        owner.verifyButton.setText("Verify");
    }
}
