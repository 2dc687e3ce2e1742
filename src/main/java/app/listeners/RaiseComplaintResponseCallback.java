/*
 * Handles the reply to a complaint submission on the raise-complaint screen, dismissing the
 * progress dialog it was given in every case. A success reply shows a success dialog that carries
 * the parsed action data. An error reply, an error text or an exception during handling ends the
 * screen through finishWithResult with a message and false.
 */
package app.listeners;

import android.app.ProgressDialog;
import android.util.Log;

import app.api.parse.JsonResponseParser;
import app.api.parse.ResponseCallback;

import in.agent.avnspay.app.R;
import in.agent.avnspay.app.activity.RaiseComplaintScreen;

public class RaiseComplaintResponseCallback implements ResponseCallback {

    public final RaiseComplaintScreen screen;
    public final ProgressDialog progressDialog;

    public RaiseComplaintResponseCallback(RaiseComplaintScreen screen, ProgressDialog progressDialog) {
        this.screen = screen;
        this.progressDialog = progressDialog;
    }

    @Override
    public void onSuccess(String response) {
        progressDialog.dismiss();
        // A null or blank reply returns right after the dialog is dismissed, leaving the screen
        // open with no message.
        if (response == null || response.trim().isEmpty()) {
            return;
        }
        try {
            Log.e("onSuccessResponse: ", response);
            if (JsonResponseParser.isSuccess(response)) {
                // The action data is passed through to the success dialog as JSON text.
                String actionJson = JsonResponseParser.parseActionDataObject(response);
                RaiseComplaintScreen.showStatusDialog(
                        screen,
                        screen.context,
                        "Success",
                        "Your complaint successfully registered with us.",
                        1,
                        actionJson);
            } else {
                String message = JsonResponseParser.parseErrorMessage(response);
                // When no error message can be parsed, the screen stays open without feedback.
                if (message != null) {
                    screen.finishWithResult(message, false);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception, including one thrown while showing the success dialog, falls back to
            // the generic something_wrong string.
            screen.finishWithResult(screen.getResources().getString(R.string.something_wrong), false);
        }
    }

    @Override
    public void onError(String response) {
        Log.e(RaiseComplaintScreen.TAG, "onErrorResponse: " + response);
        progressDialog.dismiss();
        // A null error text dismisses the dialog but leaves the screen open.
        if (response != null) {
            screen.finishWithResult(response, false);
        }
    }
}
