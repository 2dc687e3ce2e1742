/*
 * On click, checks the raise-complaint form. When every field is filled, it builds a JSON
 * complaint body and POSTs it to ApiUrls.complainRaiseUrl with bearer-token headers. The reply
 * goes to ComplaintResponseHandler together with a progress dialog, which that handler dismisses.
 * With no network, or on an exception while sending, the dialog is dismissed and the activity ends
 * through finishWithResult with false. Much of the state read here is static on
 * RaiseComplaintActivity, including isService, complaintType and the selected ids that are written
 * just before they are parsed.
 */
package app.aeps.complaint.callback;

import android.app.ProgressDialog;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.Request;
import app.aeps.api.JsonRequestSender;
import app.service.response.UiUtils;
import app.aeps.config.ApiUrls;
import app.bbps.util.BbpsUtils;
import app.util2.AppUtils;

import in.agent.avnspay.app.R;
import in.agent.avnspay.app.aeps.activity.RaiseComplaintActivity;

import java.util.HashMap;

import org.json.JSONObject;

public final class SubmitClickListener implements View.OnClickListener {
    public final RaiseComplaintActivity activity;

    public SubmitClickListener(RaiseComplaintActivity raiseComplaintActivity) {
        this.activity = raiseComplaintActivity;
    }

    @Override
    public final void onClick(View view) {
        int complaintTypeInt;
        int issueTypeInt;
        String requestBody = "";
        ProgressDialog progressDialog;
        HashMap headers;
        RaiseComplaintActivity raiseComplaintActivity = this.activity;
        // Disabling the button and re-enabling it with EnableSubmitRunnable after 400 ms on this
        // thread's Handler stops a double tap within that window from sending two requests.
        raiseComplaintActivity.submitButton.setEnabled(false);
        new Handler().postDelayed(new EnableSubmitRunnable(raiseComplaintActivity), 400L);
        // The trimmed values serve only the emptiness checks; the body uses the AppUtils.normalize
        // versions of the transaction id and comments.
        String complaintType = AppUtils.trim(RaiseComplaintActivity.complaintTypeEdit);
        String issueType = AppUtils.trim(RaiseComplaintActivity.issueTypeEdit);
        String transactionId = AppUtils.trim(raiseComplaintActivity.transactionIdEdit);
        String comments = AppUtils.trim(raiseComplaintActivity.commentEdit);
        // invalid stays true while any field is invalid; fields are checked in screen order, and only
        // the first empty one gets an error, so later fields keep their previous error state.
        boolean invalid = true;
        if (TextUtils.isEmpty(complaintType)) {
            raiseComplaintActivity.complaintTypeLayout.setError("Select valid Complaint type");
        } else {
            raiseComplaintActivity.complaintTypeLayout.setError(null);
            if (TextUtils.isEmpty(issueType)) {
                raiseComplaintActivity.issueTypeLayout.setError("Select valid Issue type");
            } else {
                raiseComplaintActivity.issueTypeLayout.setError(null);
                if (TextUtils.isEmpty(transactionId)) {
                    raiseComplaintActivity.transactionIdLayout.setError("Enter valid Transaction Id");
                } else {
                    raiseComplaintActivity.transactionIdLayout.setError(null);
                    if (TextUtils.isEmpty(comments)) {
                        raiseComplaintActivity.commentLayout.setError("Comments are mandatory");
                    } else {
                        raiseComplaintActivity.commentLayout.setError(null);
                        invalid = false;
                    }
                }
            }
        }
        // i is 1 only when every check passed; otherwise the method ends here, with the field
        // errors set above and nothing sent.
        int i = !invalid ? 1 : 0;
        if (i != 0) {
            // isService decides which selected id takes complaintType. With complaintType "7" and
            // isService true, selectedTransactionId becomes "0" and selectedIssueType "7", giving
            // complain_type_id 0 and service_id 7. With isService false the two swap, giving
            // complain_type_id 7 and service_id 0.
            if (RaiseComplaintActivity.isService) {
                RaiseComplaintActivity.selectedTransactionId = "0";
                RaiseComplaintActivity.selectedIssueType = RaiseComplaintActivity.complaintType;
            } else {
                RaiseComplaintActivity.selectedIssueType = "0";
                RaiseComplaintActivity.selectedTransactionId = RaiseComplaintActivity.complaintType;
            }
            // Each parseInt needs a decimal integer string; a null or non-numeric value throws
            // NumberFormatException here, before the try below and before any dialog is shown.
            complaintTypeInt = Integer.parseInt(RaiseComplaintActivity.selectedTransactionId);
            boolean isService = RaiseComplaintActivity.isService;
            // issue_id comes from selectedComplaintType, which this method reads but never sets.
            issueTypeInt = Integer.parseInt(RaiseComplaintActivity.selectedComplaintType);
            int serviceId = Integer.parseInt(RaiseComplaintActivity.selectedIssueType);
            String normalizedTransactionId = AppUtils.normalize(raiseComplaintActivity.transactionIdEdit);
            String normalizedComments = AppUtils.normalize(raiseComplaintActivity.commentEdit);
            // The dialog is shown before sending and handed to ComplaintResponseHandler; the two
            // local failure branches below dismiss it themselves.
            progressDialog = new ProgressDialog(raiseComplaintActivity.context, 0);
            progressDialog.setMessage("Your Request is under process...");
            progressDialog.show();
            try {
                headers = new HashMap();
                // The token and encrypted credential go as headers; params is passed as an empty
                // second map.
                headers.put("Authorization", "Bearer " + raiseComplaintActivity.token);
                headers.put("x-data-enc-cred", raiseComplaintActivity.encryptedCredential);
                HashMap params = new HashMap();
                try {
                    JSONObject complainTypeJson = new JSONObject()
                            .put("complain_type_id", complaintTypeInt)
                            .put("is_service", isService);
                    JSONObject issueTypeJson = new JSONObject().put("issue_id", issueTypeInt);
                    // If building the JSON fails, the error is only printed, requestBody keeps the
                    // value it was declared with, and the send below still goes ahead.
                    requestBody = new JSONObject()
                            .put("complain_type", complainTypeJson)
                            .put("issue_type", issueTypeJson)
                            .put("service_id", serviceId)
                            .put("transaction_id", normalizedTransactionId)
                            .put("comments", normalizedComments)
                            .put("bbps_complaint_id", "")
                            .put("bbps_response_reason", "")
                            .toString();
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
                Log.e(RaiseComplaintActivity.TAG, "mRequestBody: " + requestBody);
                String url = ApiUrls.complainRaiseUrl;
                Log.e(RaiseComplaintActivity.TAG, "mURL: " + url);
                // With no network the request is not sent: the dialog closes and the activity ends
                // with the no_internet string and false.
                if (BbpsUtils.isNetworkAvailable(raiseComplaintActivity.context)) {
                    JsonRequestSender.sendJsonRequest(raiseComplaintActivity.context, url, Request.Method.POST, requestBody, params, headers, new ComplaintResponseHandler(raiseComplaintActivity, progressDialog));
                } else {
                    progressDialog.dismiss();
                    raiseComplaintActivity.finishWithResult(raiseComplaintActivity.getResources().getString(R.string.no_internet), false);
                }
            } catch (Exception exception) {
                progressDialog.dismiss();
                exception.printStackTrace();
                raiseComplaintActivity.finishWithResult(activity.getResources().getString(R.string.something_wrong), false);
            }
            // The form's inputs are cleared once the send call returns or fails, using the first
            // child of the content view as the form root.
            UiUtils.clearInputs((ViewGroup) ((ViewGroup) raiseComplaintActivity.findViewById(android.R.id.content)).getChildAt(0));
        }
    }
}
