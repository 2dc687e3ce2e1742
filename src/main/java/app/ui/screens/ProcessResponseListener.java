/*
 * Callback for a process-step request from PersonalDetailsFragment. Any reply that reaches
 * onSuccess schedules updateProcessStep(fragment, 1, 1) after 400 ms, and processId is only logged
 * when the reply reports success. Errors are only logged under the fragment's tag.
 */
package app.ui.screens;

import android.os.Handler;
import android.util.Log;

import app.api.parse.JsonResponseParser;
import app.api.parse.ResponseCallback;

import app.util2.AppUtils;

public class ProcessResponseListener implements ResponseCallback {
    public final int processId;
    public final PersonalDetailsFragment fragment;

    public ProcessResponseListener(PersonalDetailsFragment f, int pid) { fragment = f; processId = pid; }

    @Override
    public void onSuccess(String response) {
        try {
            Log.e("onSuccessResponse: ", response);
            (new Handler()).postDelayed(new Runnable() {
                public void run() {
                    PersonalDetailsFragment.updateProcessStep(fragment, 1, 1);
                }
            }, 400L);

            if (JsonResponseParser.isSuccess(response)) {
                Log.e(fragment.logTag, "onSuccess ProcessID: " + processId);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(String error) {
        AppUtils.logError("onErrorResponse: ", error,fragment.logTag);
    }
}
