/*
 * Loads the complaint type choices for RaiseComplaintActivity and prefills its form. onSuccess
 * empties issueTypes and parses the action_data array from a successful reply's response data into
 * NamedValue entries, each carrying the id, name and is_service flag. It then preselects a type
 * and fills the transaction id field. The preselection reads and writes static fields of
 * RaiseComplaintActivity, so it depends on those being set before the reply arrives. Empty, failed
 * and unparsable replies end in an error dialog.
 */
package app.aeps.complaint.callback;

import android.text.TextUtils;
import android.util.Log;

import in.agent.avnspay.app.R;
import in.agent.avnspay.app.aeps.activity.RaiseComplaintActivity;

import app.util2.AppUtils;
import app.aeps.api.ResponseCallback;
import app.aeps.api.ResponseUtils;
import app.model.NamedValue;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ComplaintTypeCallback implements ResponseCallback {

    public final RaiseComplaintActivity activity;

    public ComplaintTypeCallback(RaiseComplaintActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String response) {
        // Cleared first, so entries from an earlier load never survive this call, even when
        // parsing fails.
        activity.issueTypes.clear();

        try {
            if (response != null && !response.equalsIgnoreCase("")) {
                String tag = RaiseComplaintActivity.TAG + "onSuccessResponse: ";
                Log.e(tag, response);

                if (ResponseUtils.isSuccess(response)) {
                    String actionData = ResponseUtils.getResponseData(response);
                    JSONObject object = new JSONObject(actionData);
                    JSONArray jsonArray = object.getJSONArray("action_data");

                    if (jsonArray.length() != 0) {

                        for (int i = 0; i < jsonArray.length(); i++) {

                            try {
                                JSONObject jsonObject = jsonArray.getJSONObject(i);

                                // A missing key, or an is_service value that getBoolean cannot
                                // read as a boolean, throws JSONException. The catch then shows a
                                // dialog and skips just this element.
                                activity.issueTypes.add(
                                        new NamedValue(
                                                String.valueOf(jsonObject.get("complain_type_id") != null ? jsonObject.get("complain_type_id") : ""),
                                                String.valueOf(jsonObject.get("complain_type_name") != null ? jsonObject.get("complain_type_name") : ""),
                                                jsonObject.get("is_service") != null && jsonObject.getBoolean("is_service")
                                        )
                                );
                            } catch (JSONException e) {
                                e.printStackTrace();
                                AppUtils.showStatusDialog(activity.context, "", activity.getResources().getString(R.string.something_wrong), "error");
                            }
                        }

                        // Preselect the complaint type passed to the activity, if any
                        if (!TextUtils.isEmpty(RaiseComplaintActivity.complaintType)) {
                            // Walks the whole list without stopping, so when several entries match
                            // both name and flag, the last one's value ends up in
                            // complaintTypeEdit. Example: with complaintType A and isService true,
                            // entries (A, true) and (A, false) match only the first.
                            for (int i = 0; i < activity.issueTypes.size(); i++) {
                                if (activity.issueTypes.get(i).name.equals(RaiseComplaintActivity.complaintType) &&
                                        activity.issueTypes.get(i).enabled.equals(RaiseComplaintActivity.isService)) {
                                    RaiseComplaintActivity.complaintTypeEdit.setText(activity.issueTypes.get(i).value);
                                    // Assigns the flag it just matched as equal, so isService
                                    // keeps an equal value.
                                    RaiseComplaintActivity.isService = activity.issueTypes.get(i).enabled;
                                }
                            }
                        }

                        // Reached only when action_data is non-empty, so an empty array or a
                        // failed reply leaves the transaction field unfilled.
                        if (!TextUtils.isEmpty(activity.transactionId)) {
                            activity.transactionIdEdit.setText(activity.transactionId);
                        }

                    } else {
                        Log.e(RaiseComplaintActivity.TAG, "onSuccess: null Array");
                        AppUtils.showStatusDialog(activity.context, "Error", "No Data Found", "error");
                    }
                } else {
                    String error = ResponseUtils.getErrorMessage(response);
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
        // Logs before the null check, so a null message is still logged but shows no dialog.
        AppUtils.logError("onErrorResponse: ", error, RaiseComplaintActivity.TAG);
        if (error != null) {
            AppUtils.showStatusDialog(activity.context, "Error", error, "error");
        }
    }
}
