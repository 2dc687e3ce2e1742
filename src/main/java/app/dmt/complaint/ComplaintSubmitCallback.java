/*
 * Handles the reply to a complaint submission. It first dismisses the progress dialog that the
 * submit click showed. It then closes the complaint screen through finishWithResult, passing the
 * reply's action data with true on success, or an error text with false otherwise. A null or blank
 * reply, or an error reply without a message, leaves the screen open.
 */
package app.dmt.complaint;

import android.app.ProgressDialog;
import android.util.Log;

import app.api.parse.ResponseCallback;
import app.service.response2.ServiceResponseParser;

import app.util2.AppUtils;

import in.agent.avnspay.app.R;
import in.agent.avnspay.app.dmt.activity.RaiseComplaintScreen;

public class ComplaintSubmitCallback implements ResponseCallback {
    public final ProgressDialog dialog;
    public final RaiseComplaintScreen screen;

    public ComplaintSubmitCallback(RaiseComplaintScreen screen, ProgressDialog dialog) {
        this.screen = screen;
        this.dialog = dialog;
    }

    @Override
    public void onSuccess(String response) {
        // Dismissing first means the dialog is gone on every path, including the early return for
        // a null or blank reply.
        this.dialog.dismiss();
        if (response != null) {
            try {
                // A whitespace-only reply is treated like no reply: the screen stays open.
                if (response.trim().isEmpty()) {
                    return;
                }
                Log.e("onSuccessResponse: ", response);
                if (ServiceResponseParser.isSuccessResponse(response)) {
                    String actionData = ServiceResponseParser.getActionDataJson(response);
                    RaiseComplaintScreen raiseComplaintScreen = this.screen;
                    raiseComplaintScreen.finishWithResult(actionData, true);
                } else {
                    String errorMessage = ServiceResponseParser.getErrorMessage(response);
                    if (errorMessage != null) {
                        Log.e(RaiseComplaintScreen.TAG, "onSuccess: " + errorMessage);
                        this.screen.finishWithResult(errorMessage, false);
                    }
                }
            } catch (Exception e) {
                // Any exception while parsing finishes the screen as failed with the generic
                // something_wrong text.
                e.printStackTrace();
                RaiseComplaintScreen raiseComplaintScreen = this.screen;
                String msg = raiseComplaintScreen.getResources().getString(R.string.something_wrong);
                raiseComplaintScreen.finishWithResult(msg, false);
            }
        }
    }

    @Override
    public void onError(String errorMessage) {
        // The error is logged before dismissal. A null message dismisses the dialog but keeps the
        // screen open.
        AppUtils.logError("onErrorResponse: ", errorMessage, RaiseComplaintScreen.TAG);
        this.dialog.dismiss();
        if (errorMessage != null) {
            this.screen.finishWithResult(errorMessage, false);
        }
    }
}
