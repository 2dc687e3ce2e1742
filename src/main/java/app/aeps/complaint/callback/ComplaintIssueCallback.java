/*
 * Loads the list of complaint issue entries for RaiseComplaintActivity from a server reply.
 * onSuccess empties the activity's complaintTypes list. When the reply reports success, it parses
 * the response data as a JSON object whose action_data array holds one entry per IssueType. Empty,
 * failed and unparsable replies each end in an error dialog instead, and onError logs the message
 * and shows it when present.
 */
package app.aeps.complaint.callback;

import android.util.Log;

import in.agent.avnspay.app.R;
import in.agent.avnspay.app.aeps.activity.RaiseComplaintActivity;

import app.util2.AppUtils;
import app.aeps.api.ResponseCallback;
import app.aeps.api.ResponseUtils;
import app.model.IssueType;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ComplaintIssueCallback implements ResponseCallback {

    public final RaiseComplaintActivity activity;

    public ComplaintIssueCallback(RaiseComplaintActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String response) {

        // Cleared before any check, so a failed or empty reply leaves the list empty rather than
        // holding entries from a previous load.
        activity.complaintTypes.clear();

        try {
            if (response != null && !response.equalsIgnoreCase("")) {
                String tag = RaiseComplaintActivity.TAG + "onSuccessResponse: ";
                Log.e(tag, response);

                if (ResponseUtils.isSuccess(response)) {
                    String actionData = ResponseUtils.getResponseData(response);
                    // A non-JSON payload or a missing action_data key throws JSONException here,
                    // and the outer catch turns it into the generic error dialog.
                    JSONObject object = new JSONObject(actionData);
                    JSONArray jsonArray = object.getJSONArray("action_data");

                    if (jsonArray.length() != 0) {

                        for (int i = 0; i < jsonArray.length(); i++) {

                            // Each element has its own try, so a bad element shows a dialog and is
                            // skipped while the loop goes on. Several bad elements give several
                            // dialogs.
                            try {
                                JSONObject jsonObject = jsonArray.getJSONObject(i);

                                // org.json get throws JSONException for a missing key, which lands
                                // in the catch below. A JSON null comes back as JSONObject.NULL,
                                // and String.valueOf turns it into the text "null".
                                activity.complaintTypes.add(
                                        new IssueType(
                                                String.valueOf(jsonObject.get("complain_type_id") != null ? jsonObject.get("complain_type_id") : ""),
                                                String.valueOf(jsonObject.get("complain_type_name") != null ? jsonObject.get("complain_type_name") : ""),
                                                String.valueOf(jsonObject.get("issue_id") != null ? jsonObject.get("issue_id") : ""),
                                                String.valueOf(jsonObject.get("issue_name") != null ? jsonObject.get("issue_name") : ""),
                                                String.valueOf(jsonObject.get("service_id") != null ? jsonObject.get("service_id") : ""),
                                                String.valueOf(jsonObject.get("service_name") != null ? jsonObject.get("service_name") : "")
                                        )
                                );


                            } catch (JSONException e) {
                                e.printStackTrace();
                                AppUtils.showStatusDialog(activity.context, "", activity.getResources().getString(R.string.something_wrong), "error");
                            }
                        }

                    } else {
                        Log.e(RaiseComplaintActivity.TAG, "onSuccess: null Array");
                        AppUtils.showStatusDialog(activity.context, "Error", "No Data Found", "error");
                    }
                } else {
                    String error = ResponseUtils.getErrorMessage(response);
                    // A failed reply with no error message gets no dialog and leaves the list
                    // empty.
                    if (error != null) {
                        Log.e(RaiseComplaintActivity.TAG, "onSuccess: " + error);
                        AppUtils.showStatusDialog(activity.context, "Error Occurred", error, "error");
                    }
                }
            } else {
                Log.e(RaiseComplaintActivity.TAG, "onSuccess: null response");
                AppUtils.showStatusDialog(activity.context, "Error Occurred", "Ohh... No Data Found.", "error");
            }
        } catch (Exception e) {
            e.printStackTrace();
            AppUtils.showStatusDialog(activity.context, "Error Occurred",
                    activity.getResources().getString(R.string.something_wrong), "error");
        }
    }

    @Override
    public void onError(String error) {
        AppUtils.logError("onErrorResponse: ", error, RaiseComplaintActivity.TAG);
        if (error != null) {
            AppUtils.showStatusDialog(activity.context, "Error", error, "error");
        }
    }
}
