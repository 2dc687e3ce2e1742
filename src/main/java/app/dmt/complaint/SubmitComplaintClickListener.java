/*
 * Submits a complaint from the raise complaint screen. A click disables the raise button for 200
 * ms, then checks complaint type, issue type, transaction id and comments in that order, stopping
 * at the first empty one. Only a fully filled form goes on: the service and complaint type ids are
 * resolved from static screen state, a JSON body is built and POSTed with a bearer token, and
 * ComplaintSubmitCallback takes the reply along with the progress dialog shown here. The content
 * view's first child is then passed to FormUtils.clearFormFields.
 */
package app.dmt.complaint;

import android.app.ProgressDialog;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.Request;
import app.dmt.endpoints.ApiEndpoints;
import app.service.response2.ApiClient;
import app.service.response2.FormUtils;
import app.service.response2.SessionManager;

import app.util2.AppUtils;

import in.agent.avnspay.app.R;
import in.agent.avnspay.app.dmt.activity.RaiseComplaintScreen;

import java.util.HashMap;

import org.json.JSONObject;

public final class SubmitComplaintClickListener
implements View.OnClickListener {
    public final RaiseComplaintScreen screen;

    public SubmitComplaintClickListener(RaiseComplaintScreen raiseComplaintScreen) {
        this.screen = raiseComplaintScreen;
    }

    @Override
    public final void onClick(View view) {
        RaiseComplaintScreen raiseComplaintScreen = this.screen;
        // If building the JSON below throws, this initial value is what gets logged and sent.
        String requestBody = "";
        raiseComplaintScreen.raiseButton.setEnabled(false);
        // The Handler binds to the current thread's looper, so the button comes back 200 ms later
        // whether or not validation passes.
        new Handler().postDelayed(new EnableButtonRunnable(raiseComplaintScreen), 200L);
        // These values only drive validation; the body below takes the transaction id and comments
        // through getText.
        String complaintType = AppUtils.readText(RaiseComplaintScreen.complaintTypeEdit);
        String issueType = AppUtils.readText(RaiseComplaintScreen.issueTypeEdit);
        String transactionId = AppUtils.readText(raiseComplaintScreen.transactionIdEdit);
        String comments = AppUtils.readText(raiseComplaintScreen.commentEdit);
        boolean valid;
        // The checks stop at the first empty field, so only that layout gets an error and later
        // layouts keep whatever error state they had.
        if (TextUtils.isEmpty(complaintType)) {
            raiseComplaintScreen.complaintTypeLayout.setError("Select valid Complaint type");
            valid = false;
        } else {
            raiseComplaintScreen.complaintTypeLayout.setError(null);
            if (TextUtils.isEmpty(issueType)) {
                raiseComplaintScreen.issueTypeLayout.setError("Select valid Issue type");
                valid = false;
            } else {
                raiseComplaintScreen.issueTypeLayout.setError(null);
                if (TextUtils.isEmpty(transactionId)) {
                    raiseComplaintScreen.transactionIdLayout.setError("Enter valid Transaction Id");
                    valid = false;
                } else {
                    raiseComplaintScreen.transactionIdLayout.setError(null);
                    if (!TextUtils.isEmpty(comments)) {
                        raiseComplaintScreen.commentLayout.setError(null);
                        valid = true;
                    } else {
                        raiseComplaintScreen.commentLayout.setError("Comments are mandatory");
                        valid = false;
                    }
                }
            }
        }
        // With any field empty, nothing is sent, no dialog is shown and the form is not cleared.
        if (!valid) return;
        // The selected complaintType goes into exactly one of the two static ids, and the other
        // becomes "0". For example, complaintType "7" with isService true gives serviceId "7" and
        // complainTypeId "0"; with isService false it is the reverse.
        if (RaiseComplaintScreen.isService) {
            RaiseComplaintScreen.complainTypeId = "0";
            RaiseComplaintScreen.serviceId = RaiseComplaintScreen.complaintType;
        } else {
            RaiseComplaintScreen.serviceId = "0";
            RaiseComplaintScreen.complainTypeId = RaiseComplaintScreen.complaintType;
        }
        // A null or non-numeric id makes Integer.parseInt throw here. These lines sit before the
        // try block, so that exception is not caught by this method.
        int complainTypeId = Integer.parseInt(RaiseComplaintScreen.complainTypeId);
        boolean isService = RaiseComplaintScreen.isService;
        int issueId = Integer.parseInt(RaiseComplaintScreen.issueTypeId);
        int serviceId = Integer.parseInt(RaiseComplaintScreen.serviceId);
        String transactionIdText = AppUtils.getText(raiseComplaintScreen.transactionIdEdit);
        String commentText = AppUtils.getText(raiseComplaintScreen.commentEdit);
        // The dialog is handed to ComplaintSubmitCallback, which dismisses it on reply; the outer
        // catch dismisses it if sending throws.
        ProgressDialog dialog = new ProgressDialog(raiseComplaintScreen.context, 0);
        dialog.setMessage("Processing...");
        dialog.show();
        try {
            // A SessionManager is built with the context before the static getAuthToken is read;
            // the instance is not kept.
            new SessionManager(raiseComplaintScreen.context);
            HashMap headers = new HashMap<>();
            headers.put("Authorization", "Bearer " + SessionManager.getAuthToken());
            // The params map is sent empty; all complaint data travels in the JSON body.
            HashMap<String, String> params = new HashMap<>();
            try {
                // With the example above and issue id 3, the body is
                // {"service_id":7,"transaction_id":…,"comments":…,"bbps_complaint_id":"","bbps_response_reason":"","complain_type":{"complain_type_id":0,"is_service":true},"issue_type":{"issue_id":3}}.
                JSONObject body = new JSONObject();
                body.put("service_id", serviceId);
                body.put("transaction_id", transactionIdText);
                body.put("comments", commentText);
                body.put("bbps_complaint_id", "");
                body.put("bbps_response_reason", "");
                JSONObject complainTypeJson = new JSONObject().put("complain_type_id", complainTypeId).put("is_service", isService);
                JSONObject issueTypeJson = new JSONObject().put("issue_id", issueId);
                body.put("complain_type", complainTypeJson);
                body.put("issue_type", issueTypeJson);
                requestBody = body.toString();
            }
            catch (Exception exception) {
                // A JSON failure is only printed, and the request still goes out with whatever
                // requestBody holds.
                exception.printStackTrace();
            }
            Log.e(RaiseComplaintScreen.TAG, "mRequestBody: " + requestBody);
            String url = ApiEndpoints.raiseComplainUrl;
            // The request is POSTed to the raise-complaint endpoint; the reply, or an error,
            // arrives at ComplaintSubmitCallback.
            ApiClient.sendRequest(raiseComplaintScreen.context, url, Request.Method.POST, requestBody, params, headers, new ComplaintSubmitCallback(raiseComplaintScreen, dialog));
        }
        catch (Exception exception) {
            // If sending throws, the dialog is closed and the screen finishes as failed with the
            // something_wrong text.
            dialog.dismiss();
            exception.printStackTrace();
            raiseComplaintScreen.finishWithResult(raiseComplaintScreen.getResources().getString(R.string.something_wrong), false);
        }
        // This runs after every valid submit, whether the send succeeded or threw, so it is
        // reached even when the catch above has already finished the screen.
        FormUtils.clearFormFields((ViewGroup) ((ViewGroup) raiseComplaintScreen.findViewById(android.R.id.content)).getChildAt(0));
    }
}
