/*
 * Handles the reply to a registration request for RegistrationFragment2. onSuccess logs the reply,
 * shows the progress bar and schedules loadDocumentFile(owner, 1, 5) 500 ms later, whether or not
 * the reply reports success. onError hides the progress bar and logs. processId is used only in
 * the success log line.
 */
package app.ui.screens;

import android.os.Handler;
import android.util.Log;
import android.view.View;

import app.api.parse.JsonResponseParser;
import app.api.parse.ResponseCallback;

public class RegistrationCallback5 implements ResponseCallback {
    public final RegistrationFragment2 owner;
    public final int processId;

    public RegistrationCallback5(RegistrationFragment2 owner, int processId) {
        this.owner = owner;
        this.processId = processId;
    }

    @Override
    public void onSuccess(String response) {
        try {
            Log.e("onSuccessResponse: ", response);
            owner.progressBar.setVisibility(View.VISIBLE);
            // new Handler() binds to the calling thread's Looper, so this callback must run on a
            // thread that has one, such as the main thread.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    RegistrationFragment2.loadDocumentFile(owner, 1, 5);
                }
            }, 500);
            boolean success = JsonResponseParser.isSuccess(response);
            if (success) {
                Log.e("REGISTRATION", "onSuccess ProcessID: " + processId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(String errMsg) {
        owner.progressBar.setVisibility(View.GONE);
        Log.e("REGISTRATION", "onErrorResponse: " + errMsg);
    }
}
