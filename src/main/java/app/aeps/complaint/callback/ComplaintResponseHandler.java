/*
 * Receives the reply to the complaint request sent by SubmitClickListener, closes that request's
 * progress dialog and ends RaiseComplaintActivity through finishWithResult. A success reply passes
 * the action_data string with true. An error reply, onError or an exception passes a message with
 * false. A null or empty reply shows a status dialog and leaves the screen open.
 */
package app.aeps.complaint.callback;

import android.app.ProgressDialog;
import android.util.Log;

import app.aeps.api.ResponseCallback;
import app.aeps.api.ResponseUtils;
import app.util2.AppUtils;
import in.agent.avnspay.app.R;
import in.agent.avnspay.app.aeps.activity.RaiseComplaintActivity;

import org.json.JSONObject;

public class ComplaintResponseHandler implements ResponseCallback {
    public final RaiseComplaintActivity activity;
    public final ProgressDialog progressDialog;

    public ComplaintResponseHandler(RaiseComplaintActivity raiseComplaintActivity, ProgressDialog progressDialog) {
        this.activity = raiseComplaintActivity;
        this.progressDialog = progressDialog;
    }

    @Override
    public void onSuccess(String response) {
        // Dismissing first closes the dialog on every path, including the exception path.
        this.progressDialog.dismiss();
        try {
            if (response == null || response.equalsIgnoreCase("")) {
                Log.e(RaiseComplaintActivity.TAG, "onSuccess: null response");
                AppUtils.showStatusDialog(this.activity.context, "Error", "Null response", "error");
            } else {
                Log.e("onSuccessResponse: ", response);
                if (ResponseUtils.isSuccess(response)) {
                    // action_data is read as a string from the parsed response data; if it is
                    // missing, getString throws and the catch below reports something_wrong.
                    this.activity.finishWithResult(new JSONObject(ResponseUtils.getResponseData(response)).getString("action_data"), true);
                    return;
                }
                String errorMessage = ResponseUtils.getErrorMessage(response);
                // When no error message is found, nothing further happens and the screen stays
                // open.
                if (errorMessage != null) {
                    Log.e(RaiseComplaintActivity.TAG, "onSuccess: " + errorMessage);
                    this.activity.finishWithResult(errorMessage, false);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            this.activity.finishWithResult(this.activity.getResources().getString(R.string.something_wrong), false);
        }
    }

    @Override
    public void onError(String message) {
        Log.e(RaiseComplaintActivity.TAG, "onErrorResponse: " + message);
        this.progressDialog.dismiss();
        // A null message leaves the activity open; only the dialog has been closed.
        if (message != null) {
            this.activity.finishWithResult(message, false);
        }
    }
}
