/*
 * Handles the reply to the registration step update. It reads the success flag and the process
 * step id, then shows the progress bar. On success it loads documents of category 2 when the step
 * id is 12, or the document types otherwise. The processId and stepId it holds are used only in
 * the log.
 */
package app.ui.screens;

import android.util.Log;
import android.view.View;

import app.api.parse.JsonResponseParser;
import app.api.parse.ResponseCallback;

public class StepResponseCallback implements ResponseCallback {

    public final RegistrationFragment2 host;
    public final int processId;
    public final int stepId;

    public StepResponseCallback(RegistrationFragment2 host, int processId, int stepId) {
        this.host = host;
        this.processId = processId;
        this.stepId = stepId;
    }

    @Override
    public void onSuccess(String response) {
        try {
            Log.e("UpdateSteps R Suces: ", response);

            boolean isSuccess = JsonResponseParser.isSuccess(response);
            // A failure response carries no step id, so this throws, as does a non-numeric step id;
            // the catch below hides the progress bar and nothing is loaded.
            int processStepId = Integer.parseInt(JsonResponseParser.parseProcessStepId(response));

            // This is reached only when the step id was parsed, and nothing in this method hides
            // the bar again on this path.
            host.progressBar.setVisibility(View.VISIBLE);

            if (isSuccess) {
                Log.e("REGISTRATION", "onSuccess ProcessID/StepID: " + processId + "/" + stepId);

                if (processStepId == 12) {
                    RegistrationFragment2.loadDocumentsByCategory(host, 2);
                } else {
                    RegistrationFragment2.loadDocumentTypes(host);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            host.progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void onError(String error) {
        // Transport errors hide the progress bar and are logged, with nothing shown to the user.
        host.progressBar.setVisibility(View.GONE);
        Log.e("REGISTRATION", "onErrorResponse: " + error);
    }
}
