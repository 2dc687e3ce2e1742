/*
 * Handles the response to a process-step request from PersonalDetailsFragment, carrying its step
 * and process ids. On any delivered response it advances the owner's process step for step ids 1
 * and 2, then only logs whether the response reported success.
 */
package app.ui.screens;

import android.util.Log;

import app.api.parse.JsonResponseParser;
import app.api.parse.ResponseCallback;
import app.util2.AppUtils;

public class ProcessStepCallback implements ResponseCallback {

    public final PersonalDetailsFragment owner;
    public final int stepId;
    public final int processId;

    public ProcessStepCallback(PersonalDetailsFragment owner, int stepId, int processId) {
        this.owner = owner;
        this.stepId = stepId;
        this.processId = processId;
    }

    @Override
    public void onSuccess(String strResponse) {
        try {
            Log.e("onSuccessResponse: ", strResponse);

            // The step advances before isSuccess is checked, so it moves on even for a failure
            // body. Step 1 leads to 2, step 2 leads to 3, and any other stepId changes nothing.
            if (stepId == 1) PersonalDetailsFragment.updateProcessStep(owner, 1, 2);
            if (stepId == 2) PersonalDetailsFragment.updateProcessStep(owner, 1, 3);

            if (JsonResponseParser.isSuccess(strResponse)) {
                Log.e(owner.logTag, "onSuccess ProcessID/StepID: " + processId  + "/" + stepId);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onError(String error) {
        // Errors are only logged under the owner's tag; the process step is left unchanged.
        AppUtils.logError("onErrorResponse: ", error, owner.logTag);
    }
}
