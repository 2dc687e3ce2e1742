/*
 * Submits a complaint from the complaint screen. A tap blocks the raise button for 400 ms, then
 * reads the complaint type, issue type, transaction id and comment and checks them in that order.
 * A valid form becomes a JSON body with nested complain_type and issue_type objects, posted to the
 * complaint endpoint with the user's bearer token while a progress dialog shows.
 * RaiseComplaintResponseCallback receives the reply, and the form's inputs are cleared once the
 * request is sent.
 */
package app.listeners;

import android.app.ProgressDialog;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.Request;
import app.api.parse.ApiRequester;
import app.util2.AppUtils;
import app.api.parse.PreferenceManager2;
import app.api.urls.ApiUrls;

import in.agent.avnspay.app.R;
import in.agent.avnspay.app.activity.RaiseComplaintScreen;

import java.util.HashMap;

import org.json.JSONObject;

public final class RaiseComplaintSubmitListener implements View.OnClickListener {
    public final RaiseComplaintScreen screen;
    @Override
    public final void onClick(View view) {
        RaiseComplaintScreen activity = screen;
        String mRequestBody = "";
        activity.raiseButton.setEnabled(false);
        // Disabling the button and re-enabling it 400 ms later through
        // RaiseComplaintEnableRunnable lets a burst of rapid taps produce one submission. The
        // Handler uses the calling thread's looper, which is the main thread for a click.
        new Handler().postDelayed(new RaiseComplaintEnableRunnable(activity), 400L);
        String complaintType = AppUtils.getInputText(RaiseComplaintScreen.complaintTypeEdit);
        String issueType = AppUtils.getInputText(RaiseComplaintScreen.issueTypeEdit);
        String transactionId = AppUtils.getInputText(screen.transactionIdEdit);
        String comments = AppUtils.getInputText(screen.commentEdit);
        boolean validRequest = true;
        // Validation stops at the first invalid field
        if (TextUtils.isEmpty(complaintType)) {
            activity.complaintTypeLayout.setError("Select valid Complaint type");
            validRequest = false;
        } else {
            activity.complaintTypeLayout.setError(null);
            if (TextUtils.isEmpty(issueType)) {
                activity.issueTypeLayout.setError("Select valid Issue type");
                validRequest = false;
            } else {
                activity.issueTypeLayout.setError(null);
                if (TextUtils.isEmpty(transactionId)) {
                    activity.transactionIdLayout.setError("Enter valid Transaction Id");
                    validRequest = false;
                } else {
                    activity.transactionIdLayout.setError(null);
                    if (!TextUtils.isEmpty(comments)) {
                        activity.commentLayout.setError(null);
                    } else {
                        activity.commentLayout.setError("Comments are mandatory");
                        validRequest = false;
                    }
                }
            }
        }
        if (validRequest) {
            // One id takes the selected complaint type and the other is set to "0". For a service
            // complaint with complaintType "5", selectedIssueName becomes "5" and is sent as
            // service_id, and complain_type_id is sent as 0. For a non-service complaint the two
            // values swap.
            if (RaiseComplaintScreen.isService) {
                RaiseComplaintScreen.selectedComplaintId = "0";
                RaiseComplaintScreen.selectedIssueName = RaiseComplaintScreen.complaintType;

            } else {
                RaiseComplaintScreen.selectedIssueName = "0";
                RaiseComplaintScreen.selectedComplaintId = RaiseComplaintScreen.complaintType;

            }
            // Integer.parseInt throws NumberFormatException for null or non-numeric text. These
            // conversions run before the try below, so such an exception leaves onClick before the
            // dialog is shown.
            int type_id = Integer.parseInt(RaiseComplaintScreen.selectedComplaintId);
            boolean is_service = RaiseComplaintScreen.isService;
            int issue_id = Integer.parseInt(RaiseComplaintScreen.selectedIssueId);
            int service_id = Integer.parseInt(RaiseComplaintScreen.selectedIssueName);
            String transaction_id = AppUtils.getInputValue(screen.transactionIdEdit);
            String comment = AppUtils.getInputValue(screen.commentEdit);
            ProgressDialog dialog = new ProgressDialog(screen.context, 0);
            dialog.setMessage("Processing...");
            dialog.show();

            try {
                new PreferenceManager2(screen.context);
                HashMap<String, String> mHeaders = new HashMap<String, String>();
                mHeaders.put("Authorization", "Bearer " + PreferenceManager2.getUserToken());
                HashMap<String, String> mParams = new HashMap<String, String>();

                // If building the JSON throws, the error is only printed and the request still
                // goes out with the empty body that mRequestBody started with.
                try {
                    JSONObject mRequestJson = new JSONObject();
                    mRequestJson.put("service_id", service_id);
                    mRequestJson.put("transaction_id", transaction_id);
                    mRequestJson.put("comments", comment);
                    mRequestJson.put("bbps_complaint_id", "");
                    mRequestJson.put("bbps_response_reason", "");
                    JSONObject complain_type = new JSONObject();
                    complain_type.put("complain_type_id", type_id);
                    complain_type.put("is_service", is_service);
                    JSONObject issue_type = new JSONObject();
                    issue_type.put("issue_id", issue_id);
                    mRequestJson.put("complain_type", complain_type);
                    mRequestJson.put("issue_type", issue_type);
                    mRequestBody = mRequestJson.toString();
                } catch (Exception x) {
                    x.printStackTrace();
                }

                Log.e(RaiseComplaintScreen.TAG, "mRequestBody: " + mRequestBody);
                String mURL = ApiUrls.complainRaiseUrl;
                // The callback takes ownership of the dialog.
                ApiRequester.sendRequest(screen.context, mURL, Request.Method.POST,
                        mRequestBody, mParams, mHeaders, new RaiseComplaintResponseCallback(screen, dialog));
            } catch (Exception x) {
                // No callback exists to take over the dialog on this path, so it is dismissed
                // here, and the screen closes with the generic error string and a false flag.
                dialog.dismiss();
                x.printStackTrace();
                screen.finishWithResult(screen.getResources().getString(R.string.something_wrong), false);
            }
            // Clearing runs right after the request is handed off, before any reply arrives, and
            // also after the error path above. It empties the inputs under the first child of the
            // activity's content view.
            AppUtils.clearInputs((ViewGroup) ((ViewGroup)
                    screen.findViewById(android.R.id.content)).getChildAt(0));
        }
    }

    public RaiseComplaintSubmitListener(RaiseComplaintScreen screen) {
this.screen = screen;
}
}
