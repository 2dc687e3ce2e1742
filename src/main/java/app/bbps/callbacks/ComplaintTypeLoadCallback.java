/*
 * Loads the complaint type list into the screen and prefills the form from values the screen
 * already holds. The list is emptied first, then refilled from the parsed reply only on service
 * success; after that the entry matching the screen's preset complaintType and isService supplies
 * the text of the complaint type input, and a preset transaction id is copied into its field.
 * Empty replies and exceptions end in an error dialog, as do service failures that carry a
 * message.
 */
package app.bbps.callbacks;

import android.text.TextUtils;
import android.util.Log;

import in.agent.avnspay.app.R;
import in.agent.avnspay.app.bbps.activity.RaiseComplaintScreen;

import app.service.response.ResultCallback;
import app.service.response.ServiceResponseParser;
import app.service.response.UiUtils;
import app.util2.AppUtils;

public class ComplaintTypeLoadCallback implements ResultCallback {
    public final RaiseComplaintScreen screen;

    public ComplaintTypeLoadCallback(RaiseComplaintScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onSuccess(String response) {
        // Clearing before the checks means any failed load leaves the list empty rather than
        // holding entries from an earlier load.
        screen.issueTypes.clear();
        try {
            // A reply of only whitespace passes this check and goes on to the success test.
            if (response != null && !response.equalsIgnoreCase("")) {
                Log.e(RaiseComplaintScreen.TAG + "onSuccessResponse: ", response);
                // Check Service Call Success
                if (ServiceResponseParser.isServiceSuccess(response)) {
                    screen.issueTypes.addAll(ServiceResponseParser.parseComplaintTypes(response));

                    // Set Complaint Type
                    if (!TextUtils.isEmpty(RaiseComplaintScreen.complaintType)) {
                        for (int i = 0; i < screen.issueTypes.size(); i++) {
                            // The message and valid fields must both match the screen's complaintType and
                            // isService; if several entries match, the last one wins.
                            if (screen.issueTypes.get(i).message.equals(RaiseComplaintScreen.complaintType)
                                    && screen.issueTypes.get(i).valid.equals(RaiseComplaintScreen.isService)) {
                                // The input shows the entry's detail text, while complaintType
                                // keeps the matched message value.
                                RaiseComplaintScreen.complaintTypeInput.setText(screen.issueTypes.get(i).detail);
                                RaiseComplaintScreen.isService = screen.issueTypes.get(i).valid;
                            }
                        }
                    }

                    // Set Transaction Id
                    if (!TextUtils.isEmpty(screen.transactionId))
                        screen.transactionIdInput.setText(screen.transactionId);
                } else {
                    String serviceErrorMessage = ServiceResponseParser.getServiceErrorMessage(response);
                    if (serviceErrorMessage != null) {
                        Log.e(RaiseComplaintScreen.TAG, "onSuccess: " + serviceErrorMessage);
                        // The dialog shows a fixed Error Occurred text; the server's message only
                        // reaches the log.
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
                AppUtils.showStatusDialog(screen.context, "Error", "No Data Found", 0);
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
        if (errorMsg != null) {
            AppUtils.showStatusDialog(screen.context, "Error", errorMsg, 0);
        }
    }
}
