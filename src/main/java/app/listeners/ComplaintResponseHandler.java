/*
 * Callback for the complaint-type request of RaiseComplaintScreen. On success it refills
 * complaintTypeList, pre-fills complaintTypeEdit when a complaint type was already chosen, and
 * copies the screen's transactionId into its field. Empty responses and exceptions always end in a
 * status dialog. Unsuccessful responses and transport errors show one only when error text is
 * available.
 */
package app.listeners;

import android.text.TextUtils;
import android.util.Log;

import app.api.parse.ResponseCallback;

import in.agent.avnspay.app.R;
import in.agent.avnspay.app.activity.RaiseComplaintScreen;

public class ComplaintResponseHandler implements ResponseCallback {
    public final RaiseComplaintScreen screen;

    public ComplaintResponseHandler(RaiseComplaintScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onSuccess(String response) {
        // Clearing before the request is parsed means a failed or empty response leaves no stale
        // types in the list.
        screen.complaintTypeList.clear();
        try {
            // equalsIgnoreCase("") works here only as an emptiness test alongside the null check.
            if (response != null && !response.equalsIgnoreCase("")) {
                String TAG = RaiseComplaintScreen.TAG;
                Log.e(TAG + "onSuccessResponse: ", response);
                if (app.api.parse.JsonResponseParser.isSuccess(response)) {
                    screen.complaintTypeList.addAll(app.api.parse.JsonResponseParser.parseComplaintTypes(response));
                    // An entry matches only when its name equals the static complaintType and its
                    // active value equals the static isService. Each match writes that entry's
                    // email into the edit field, so with several matches the last one wins.
                    if (!TextUtils.isEmpty(RaiseComplaintScreen.complaintType)) {
                        for (int i = 0; i < screen.complaintTypeList.size(); i++) {
                            if (screen.complaintTypeList.get(i).name.equals(RaiseComplaintScreen.complaintType) &&
                                screen.complaintTypeList.get(i).active.equals(RaiseComplaintScreen.isService)) {
                                RaiseComplaintScreen.complaintTypeEdit.setText(screen.complaintTypeList.get(i).email);
                                // Writes back a value that the check above already found equal to
                                // isService.
                                RaiseComplaintScreen.isService = screen.complaintTypeList.get(i).active;
                            }
                        }
                    }
                    // Runs only on success, after the type pre-fill. A null or empty transactionId
                    // leaves the field as it was.
                    if (!TextUtils.isEmpty(screen.transactionId)) {
                        screen.transactionIdEdit.setText(screen.transactionId);
                    }
                } else {
                    String error = app.api.parse.JsonResponseParser.parseErrorMessage(response);
                    if (error != null) {
                        Log.e(TAG, "onSuccess: " + error);
                        app.util2.AppUtils.showStatusDialog(screen.context, "Error", "Error Occurred", 0);
                    }
                }
            } else {
                Log.e(RaiseComplaintScreen.TAG, "onSuccess: null response");
                // Unlike the issue-list handler, this uses a literal message rather than the
                // no_data string resource.
                app.util2.AppUtils.showStatusDialog(screen.context, "Error", "No Data Found", 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
            app.util2.AppUtils.showStatusDialog(screen.context, "Error", screen.getResources().getString(R.string.something_wrong), 0);
        }
    }

    @Override
    public void onError(String error) {
        app.util2.AppUtils.logError("onErrorResponse: ", error, RaiseComplaintScreen.TAG);
        if (error != null) {
            app.util2.AppUtils.showStatusDialog(screen.context, "Error", error, 0);
        }
    }
}
