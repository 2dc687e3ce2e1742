/*
 * Network callback that fills RaiseComplaintScreen.issueTypeList. The list is cleared and then
 * refilled with parsed complaint issues when the response carries a success flag; other outcomes
 * end in a status dialog. onError logs the error and shows it only when it is not null.
 */
package app.listeners;

import android.util.Log;

import app.api.parse.ResponseCallback;

import in.agent.avnspay.app.R;
import in.agent.avnspay.app.activity.RaiseComplaintScreen;

public class ComplaintListResponseHandler implements ResponseCallback {
    public final RaiseComplaintScreen screen;

    public ComplaintListResponseHandler(RaiseComplaintScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onSuccess(String response) {
        // Clearing comes first, so every failure path below leaves the list empty instead of
        // holding earlier entries.
        screen.issueTypeList.clear();
        try {
            if (response != null && !response.isEmpty()) {
                String TAG = RaiseComplaintScreen.TAG;
                Log.e(TAG + "onSuccessResponse: ", response);
                // A response without the success flag shows a dialog only if an error message can
                // be parsed from it. Otherwise the user sees nothing.
                if (app.api.parse.JsonResponseParser.isSuccess(response)) {
                    screen.issueTypeList.addAll(app.api.parse.JsonResponseParser.parseComplaintIssues(response));
                } else {
                    String error = app.api.parse.JsonResponseParser.parseErrorMessage(response);
                    if (error != null) {
                        Log.e(TAG, "onSuccess: " + error);
                        // The parsed error text goes only to the log; the dialog shows a fixed
                        // generic message.
                        app.util2.AppUtils.showStatusDialog(screen.context, "Error", "Error Occurred", 0);
                    }
                }
            } else {
                Log.e(RaiseComplaintScreen.TAG, "onSuccess: null response");
                app.util2.AppUtils.showStatusDialog(screen.context, "Error", screen.getResources().getString(R.string.no_data), 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
            app.util2.AppUtils.showStatusDialog(screen.context, "Error", screen.getResources().getString(R.string.something_wrong), 0);
        }
    }

    @Override
    public void onError(String error) {
        app.util2.AppUtils.logError("onErrorResponse: ", error, RaiseComplaintScreen.TAG);
        // A null error is logged but no dialog is shown.
        if (error != null) {
            app.util2.AppUtils.showStatusDialog(screen.context, "Error", error, 0);
        }
    }
}
