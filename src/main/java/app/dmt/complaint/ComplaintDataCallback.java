/*
 * Fills RaiseComplaintScreen's addresses list with complaint issues parsed from a service
 * response. An empty or null response, an error response that carries a message, a parse exception
 * or a transport error each end in an error dialog instead.
 */
package app.dmt.complaint;

import android.util.Log;

import app.util2.AppUtils;
import app.api.parse.ResponseCallback;
import app.service.response2.ServiceResponseParser;

import in.agent.avnspay.app.R;
import in.agent.avnspay.app.dmt.activity.RaiseComplaintScreen;

public class ComplaintDataCallback implements ResponseCallback {
    public final RaiseComplaintScreen screen;

    public ComplaintDataCallback(RaiseComplaintScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onSuccess(String response) {
        // Cleared before any check, so every failure path leaves the list empty rather than
        // holding the previous load.
        screen.addresses.clear();
        try {
            if (response != null && !response.isEmpty()) {
                Log.e(RaiseComplaintScreen.TAG + "onSuccessResponse: ", response);
                if (ServiceResponseParser.isSuccessResponse(response)) {
                    screen.addresses.addAll(ServiceResponseParser.parseComplaintIssues(response));
                } else {
                    String errorMessage = ServiceResponseParser.getErrorMessage(response);
                    // An error response without a message leaves the list cleared and shows no
                    // dialog.
                    if (errorMessage != null) {
                        Log.e(RaiseComplaintScreen.TAG, "onSuccess: " + errorMessage);
                        AppUtils.showStatusDialog(screen.context, "Error", "Error Occurred", 0);
                    }
                }
            } else {
                Log.e(RaiseComplaintScreen.TAG, "onSuccess: null response");
                AppUtils.showStatusDialog(screen.context, "Error", screen.getResources().getString(R.string.no_data), 0);
            }
        } catch (Exception e) {
            // Parsing failures land here and show the something_wrong text; the list stays
            // cleared.
            e.printStackTrace();
            AppUtils.showStatusDialog(screen.context, "Error", screen.getResources().getString(R.string.something_wrong), 0);
        }
    }

    @Override
    public void onError(String error) {
        Log.e(RaiseComplaintScreen.TAG, "onErrorResponse: " + error);
        // A null error is only logged.
        if (error != null) {
            AppUtils.showStatusDialog(screen.context, "Error", error, 0);
        }
    }
}
