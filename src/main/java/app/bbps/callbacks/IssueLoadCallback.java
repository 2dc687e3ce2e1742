/*
 * Loads the issue list for the complaint screen into its complaintTypes list. The list is emptied
 * first and refilled from parseComplaintIssues only when the reply reports service success, so any
 * failed load leaves it empty. Empty replies, exceptions, transport errors and service failures
 * carrying a message each show an error dialog; nothing else on the screen is changed.
 */
package app.bbps.callbacks;

import android.util.Log;

import in.agent.avnspay.app.R;
import in.agent.avnspay.app.bbps.activity.RaiseComplaintScreen;

import app.service.response.ResultCallback;
import app.service.response.ServiceResponseParser;
import app.service.response.UiUtils;
import app.util2.AppUtils;

public class IssueLoadCallback implements ResultCallback {
    public final RaiseComplaintScreen screen;

    public IssueLoadCallback(RaiseComplaintScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onSuccess(String response) {
        screen.complaintTypes.clear();
        try {
            // Unlike the complaint type loader this uses isEmpty; both accept a whitespace-only
            // reply.
            if (response != null && !response.isEmpty()) {
                Log.e(RaiseComplaintScreen.TAG + "onSuccessResponse: ", response);
                // Check Service Call Success
                if (ServiceResponseParser.isServiceSuccess(response)) {
                    screen.complaintTypes.addAll(ServiceResponseParser.parseComplaintIssues(response));
                } else {
                    String serviceErrorMessage = ServiceResponseParser.getServiceErrorMessage(response);
                    if (serviceErrorMessage != null) {
                        Log.e(RaiseComplaintScreen.TAG, "onSuccess: " + serviceErrorMessage);
                        // Only the fixed Error Occurred text is shown; the server's message goes
                        // to the log.
                        AppUtils.showStatusDialog(
                                screen.context,
                                "Error",
                                "Error Occurred",
                                0
                        );
                    }
                }
            } else {
                Log.e(RaiseComplaintScreen.TAG, "onSuccess: null response");
                AppUtils.showStatusDialog(screen.context, "Error", screen.getResources().getString(R.string.no_data), 0);
            }
        } catch (Exception e) {
            e.printStackTrace();

            String message = screen.getResources().getString(R.string.something_wrong);
            AppUtils.showStatusDialog(screen.context, "Error", message, 0);
        }
    }

    @Override
    public void onError(String errorMsg) {
        AppUtils.logWithPrefix("onErrorResponse: ", errorMsg, RaiseComplaintScreen.TAG);
        // A null transport error is logged but shows no dialog.
        if (errorMsg != null) {
            AppUtils.showStatusDialog(screen.context, "Error", errorMsg, 0);
        }
    }
}
