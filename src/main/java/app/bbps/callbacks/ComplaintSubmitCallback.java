/*
 * Receives the result of the complaint-raise request and closes the complaint screen with a
 * message. The progress dialog shown by the submit listener is dismissed first on both paths. A
 * service success passes the reply's action data with a true flag; a service failure or transport
 * error passes its message with false.
 */
package app.bbps.callbacks;

import android.app.ProgressDialog;
import android.util.Log;

import in.agent.avnspay.app.R;
import in.agent.avnspay.app.bbps.activity.RaiseComplaintScreen;

import app.service.response.ResultCallback;
import app.service.response.ServiceResponseParser;
import app.util2.AppUtils;

public class ComplaintSubmitCallback implements ResultCallback {
    public final RaiseComplaintScreen screen;

    public final ProgressDialog progressDialog;

    public ComplaintSubmitCallback(RaiseComplaintScreen screen, ProgressDialog progressDialog) {
        this.screen = screen;
        this.progressDialog = progressDialog;
    }

    @Override
    public void onSuccess(String response) {
        progressDialog.dismiss();
        // Complaint Response
        if (response != null) {
            try {
                // A null, empty or whitespace-only reply leaves the screen open with no message.
                if (!response.trim().isEmpty()) {
                    Log.e("onSuccessResponse: ", response);
                    // Check Service Call Success
                    if (ServiceResponseParser.isServiceSuccess(response)) {
                        String serviceResponse = ServiceResponseParser.getActionDataJson(response);
                        screen.finishWithMessage(serviceResponse, true);
                    } else {
                        String serviceErrorMessage = ServiceResponseParser.getServiceErrorMessage(response);
                        // With no error message the screen also stays open.
                        if (serviceErrorMessage != null) {
                            Log.e(RaiseComplaintScreen.TAG, "onSuccess: " + serviceErrorMessage);
                            screen.finishWithMessage(serviceErrorMessage, false);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();

                // Any exception while parsing ends the screen with the generic something_wrong
                // text instead.
                String message = screen.getResources().getString(R.string.something_wrong);
                screen.finishWithMessage(message, false);
            }
        }
    }

    @Override
    public void onError(String errorMsg) {
        AppUtils.logWithPrefix("onErrorResponse: ", errorMsg, RaiseComplaintScreen.TAG);

        progressDialog.dismiss();

        // A null error only dismisses the dialog.
        if (errorMsg != null) {
            screen.finishWithMessage(errorMsg, false);
        }
    }
}
