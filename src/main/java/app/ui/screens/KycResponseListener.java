/*
 * Handles the server reply for a video KYC submission step. A successful reply opens a completion
 * dialog on the VideoKycDetailsFragment; any other outcome is only logged or printed.
 */
package app.ui.screens;

import android.util.Log;

import app.api.parse.JsonResponseParser;
import app.api.parse.ResponseCallback;

public class KycResponseListener implements ResponseCallback {
    public final VideoKycDetailsFragment host;
    /**
     * processId and stepId are used only in the success log line.
     */
    public final int processId;
    public final int stepId;

    public KycResponseListener(VideoKycDetailsFragment host, int processId, int stepId) {
        this.host = host;
        this.processId = processId;
        this.stepId = stepId;
    }

    @Override
    public void onSuccess(String response) {
        try {
            Log.e("onSuccessResponse: ", response);
            // A reply that JsonResponseParser judges unsuccessful shows nothing to the user. Parse
            // failures fall to the catch below.
            if (JsonResponseParser.isSuccess(response)) {
                Log.e("REGISTRATION", "onSuccess ProcessID/StepID: " + processId + "/" + stepId);

                VideoKycDetailsFragment.showStatusDialog(host, "Congratulations!",
                        "You have successfully completed the KYC process from your end.\nWe will verify the details submitted and activate your account in 2-3 working days.");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(String error) {
        Log.e("REGISTRATION", "onErrorResponse: " + error);
    }
}
