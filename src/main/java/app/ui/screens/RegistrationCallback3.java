/*
 * Receives the reply to a process step update sent for BusinessDetailsFragment and only logs it;
 * the owner argument is not kept and no view changes.
 */
package app.ui.screens;

import android.util.Log;

import app.api.parse.JsonResponseParser;
import app.api.parse.ResponseCallback;

public class RegistrationCallback3 implements ResponseCallback {
    public final int processId;
    public final int stepId;

    public RegistrationCallback3(BusinessDetailsFragment owner, int processId, int stepId) {
        this.processId = processId;
        this.stepId = stepId;
    }

    @Override
    public void onSuccess(String response) {
        try {
            Log.e("onSuccessResponse: ", response);
            // A failure reply leaves only the raw response log above.
            if (JsonResponseParser.isSuccess(response)) {
                Log.e("REGISTRATION", "onSuccess ProcessID/StepID: " + processId + "/" + stepId);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(String error) {
        // Network errors are logged without any user feedback.
        Log.e("REGISTRATION", "onErrorResponse: " + error);
    }
}
