/*
 * Validates and submits the raise-complaint form. A click disables the submit button, checks the
 * four inputs in order, then maps the screen's static complaint fields into numeric ids, builds a
 * JSON body and posts it with a bearer token to the complaint-raise endpoint.
 * ComplaintSubmitCallback receives the reply together with the progress dialog opened here, which
 * it dismisses. The form inputs are cleared right after the request is queued, before any reply
 * arrives.
 */
package app.bbps.callbacks;

import android.app.ProgressDialog;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import in.agent.avnspay.app.R;
import in.agent.avnspay.app.bbps.activity.RaiseComplaintScreen;

import java.util.HashMap;

import org.json.JSONObject;

import app.bbps.endpoints.BbpsUrls;
import app.service.response.ApiClient;
import app.service.response.BbpsPreferences;
import app.service.response.UiUtils;
import app.util2.AppUtils;

public final class ComplaintSubmitClickListener implements View.OnClickListener {

    public final RaiseComplaintScreen screen;

    public ComplaintSubmitClickListener(RaiseComplaintScreen activity) {
        this.screen = activity;
    }

    @Override
    public final void onClick(View v) {
        RaiseComplaintScreen activity = this.screen;
            // Disable Submit Button
            activity.submitButton.setEnabled(false);
            // SubmitEnableRunnable is posted to run 400 ms later on the looper of the clicking
            // thread, independent of validation or of the request outcome.
            new Handler().postDelayed(new SubmitEnableRunnable(activity), 400L);

            String complaintTypeStr = AppUtils.textForValidation(RaiseComplaintScreen.complaintTypeInput);
            String issueTypeStr = AppUtils.textForValidation(RaiseComplaintScreen.issueTypeInput);
            String transactionIdStr = AppUtils.textForValidation(activity.transactionIdInput);
            // Transaction Comments
            String commentsStr = AppUtils.textForValidation(activity.commentInput);
            // Checks are nested: each field is tested only when all earlier ones are non-empty, so
            // only the first empty field gets an error and errors on later fields are left as they
            // were. For example, with complaint type and comments both empty, only the complaint
            // type shows an error.
            boolean isDataValid = true;

            // Validate Complaint Type
            if (TextUtils.isEmpty(complaintTypeStr)) {
                activity.complaintTypeLayout.setError("Select valid Complaint type");
                isDataValid = false;
            } else {
                activity.complaintTypeLayout.setError(null);

                // Validate Issue Type
                if (TextUtils.isEmpty(issueTypeStr)) {
                    activity.issueTypeLayout.setError("Select valid Issue type");
                    isDataValid = false;
                } else {
                    activity.issueTypeLayout.setError(null);

                    // Validate Transaction Id
                    if (TextUtils.isEmpty(transactionIdStr)) {
                        activity.transactionIdLayout.setError("Enter valid Transaction Id");
                        isDataValid = false;
                    } else {
                        activity.transactionIdLayout.setError(null);

                    // Validate Complaint Comments
                    if (TextUtils.isEmpty(commentsStr)) {
                        activity.commentLayout.setError("Comments are mandatory");
                        isDataValid = false;
                    } else activity.commentLayout.setError(null);
                    }
                }
            }

            if (isDataValid) {
                // The screen's single complaintType value is routed by isService: complaintType
                // "12" with isService true gives service_id 12 and complain_type_id 0; with
                // isService false it gives complain_type_id 12 and service_id 0.
                if (RaiseComplaintScreen.isService) {
                    RaiseComplaintScreen.issueTypeCode = "0";
                    RaiseComplaintScreen.issueTypeId = RaiseComplaintScreen.complaintType;
                } else {
                    RaiseComplaintScreen.issueTypeId = "0";
                    RaiseComplaintScreen.issueTypeCode = RaiseComplaintScreen.complaintType;
                }

                // These parses require issueTypeCode, complaintTypeId and issueTypeId to hold
                // decimal integers; a NumberFormatException here is outside both try blocks and is
                // not caught by this method.
                int complaintTypeCodeInt = Integer.parseInt(RaiseComplaintScreen.issueTypeCode);
                boolean isServiceBool = RaiseComplaintScreen.isService;
                int issueIdInt = Integer.parseInt(RaiseComplaintScreen.complaintTypeId);
                int serviceIdInt = Integer.parseInt(RaiseComplaintScreen.issueTypeId);
                // textForRequest, not textForValidation, supplies the values actually sent.
                String transactionId = AppUtils.textForRequest(activity.transactionIdInput);
                String options = AppUtils.textForRequest(activity.commentInput);

                final ProgressDialog progressDialog = new ProgressDialog(activity.context, 0);
                progressDialog.setMessage("Processing...");
                progressDialog.show();

                try {
                    // Get Authorization Token
                    BbpsPreferences bbpsPreferences = new BbpsPreferences(activity.context);

                    // Add Security Credentials inside header
                    HashMap<String, String> requestHeaders = new HashMap<>();
                    String token = BbpsPreferences.getToken();
                    // The header value is "Bearer " followed by the token read through the static
                    // BbpsPreferences.getToken.
                    requestHeaders.put("Authorization", "Bearer " + token);
                    // Prepare Url Parameters
                    HashMap<String, String> urlParams = new HashMap<>();

                    // If building the JSON throws, the error is only printed and the request is
                    // still sent with this empty body.
                    String mRequestBody = "";
                    try {
                        JSONObject postObject = new JSONObject();
                        // Prepare request body
                        postObject.put("service_id", serviceIdInt);
                        postObject.put("transaction_id", transactionId);
                        postObject.put("comments", options);
                        // The BBPS complaint id and response reason are always sent as empty
                        // strings from this form.
                        postObject.put("bbps_complaint_id", "");
                        postObject.put("bbps_response_reason", "");

                        // complain_type
                        JSONObject complainType = new JSONObject()
                                .put("complain_type_id", complaintTypeCodeInt)
                                .put("is_service", isServiceBool);

                        // issue_type
                        JSONObject issueType = new JSONObject().put("issue_id", issueIdInt);
                        postObject.put("complain_type", complainType);
                        postObject.put("issue_type", issueType);
                        mRequestBody = postObject.toString();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    Log.e(RaiseComplaintScreen.TAG, "mRequestBody: " + mRequestBody);

                    String url = BbpsUrls.COMPLAIN_RAISE_URL;
                    // POST is passed straight to ApiClient.sendRequest.
                    int requestMethod = 1;
                    ApiClient.sendRequest(
                            activity.context,
                            url,
                            requestMethod,
                            mRequestBody,
                            urlParams,
                            requestHeaders,
                            new ComplaintSubmitCallback(activity, progressDialog)
                    );
                } catch (Exception e) {
                    // Any failure while preparing or queueing the request dismisses the dialog and
                    // ends the screen with the generic error.
                    progressDialog.dismiss();
                    e.printStackTrace();
                    activity.finishWithMessage(activity.getResources().getString(R.string.something_wrong), false);
                }
                // Clears inputs under the first child of the activity's content view; this runs
                // whether or not the request was queued.
                ViewGroup vg = (ViewGroup) activity.findViewById(android.R.id.content);
                UiUtils.clearInputs((ViewGroup) vg.getChildAt(0));
            }
    }
}
