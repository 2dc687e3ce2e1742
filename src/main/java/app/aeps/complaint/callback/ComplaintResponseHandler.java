package app.aeps.complaint.callback;

import android.app.ProgressDialog;
import android.util.Log;

import app.aeps.api.ResponseCallback;
import app.aeps.api.ResponseUtils;
import app.util2.AppUtils;
import in.agent.avnspay.app.R;
import in.agent.avnspay.app.aeps.activity.RaiseComplaintActivity;

import org.json.JSONObject;

/**
 * Handles the complaint submit response; it owns the job of dismissing the dialog that
 * SubmitClickListener opened.
 */
public class ComplaintResponseHandler implements ResponseCallback {
    public final RaiseComplaintActivity activity;
    public final ProgressDialog progressDialog;

    public ComplaintResponseHandler(RaiseComplaintActivity raiseComplaintActivity, ProgressDialog progressDialog2) {
        this.activity = raiseComplaintActivity;
        this.progressDialog = progressDialog2;
    }

    @Override
    public void onSuccess(String str) {
        // The dialog is dismissed first so it never outlives any outcome, including exceptions.
        this.progressDialog.dismiss();
        try {
            // An empty body shows a dialog but leaves the screen open so the user can retry.
            if (str == null || str.equalsIgnoreCase("")) {
                Log.e(RaiseComplaintActivity.TAG, "onSuccess: null response");
                AppUtils.showStatusDialog(this.activity.context, "Error", "Null response", "error");
            } else {
                Log.e("onSuccessResponse: ", str);
                if (ResponseUtils.isSuccess(str)) {
                    // On success the text of "action_data" is returned to the caller as the result
                    // message.
                    this.activity.finishWithResult(new JSONObject(ResponseUtils.getResponseData(str)).getString("action_data"), true);
                    return;
                }
                String errorMessage = ResponseUtils.getErrorMessage(str);
                // A failure with no error message keeps the screen open and shows nothing.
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
    public void onError(String str) {
        Log.e(RaiseComplaintActivity.TAG, "onErrorResponse: " + str);
        this.progressDialog.dismiss();
        // A null error only dismisses the dialog and keeps the screen open.
        if (str != null) {
            this.activity.finishWithResult(str, false);
        }
    }
}
