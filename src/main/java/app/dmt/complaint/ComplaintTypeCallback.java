/*
 * Loads complaint types into the screen's serviceResults and then fills the form. If a complaint
 * type is preset in the screen's static complaintType, the matching entry's text goes into the
 * complaint type field. A non-empty screen.transactionId goes into the transaction id field. Empty
 * or null responses, error responses that carry a message, exceptions and transport errors end in
 * error dialogs.
 */
package app.dmt.complaint;

import android.text.TextUtils;
import android.util.Log;

import app.util2.AppUtils;
import app.api.parse.ResponseCallback;
import app.service.response2.ServiceResponseParser;

import in.agent.avnspay.app.R;
import in.agent.avnspay.app.dmt.activity.RaiseComplaintScreen;

public class ComplaintTypeCallback implements ResponseCallback {
    public final RaiseComplaintScreen screen;

    public ComplaintTypeCallback(RaiseComplaintScreen screen) {
        this.screen = screen;
        }



    @Override
    public void onSuccess(String response) {
        // Cleared first, so a failed load keeps no types from an earlier call.
        screen.serviceResults.clear();
        try {
            // equalsIgnoreCase with "" is true only for the empty string, so this is a plain
            // null-or-empty check.
            if (response != null && !response.equalsIgnoreCase("")) {
                Log.e(RaiseComplaintScreen.TAG + "onSuccessResponse: ", response);
                if (ServiceResponseParser.isSuccessResponse(response)) {
                    screen.serviceResults.addAll(ServiceResponseParser.parseComplaintTypes(response));
                    if (!TextUtils.isEmpty(RaiseComplaintScreen.complaintType)) {
                        for (int i = 0; i < screen.serviceResults.size(); i++) {
                            // An entry must match both the id and the isService flag. With two
                            // entries of id "3", one a service and one not, only the one whose
                            // flag equals RaiseComplaintScreen.isService fills the field. The loop
                            // does not stop early, so the last match wins.
                            if (screen.serviceResults.get(i).id.equals(RaiseComplaintScreen.complaintType) && screen.serviceResults.get(i).isService == RaiseComplaintScreen.isService) {
                                RaiseComplaintScreen.complaintTypeEdit.setText(screen.serviceResults.get(i).text);
                                RaiseComplaintScreen.isService = screen.serviceResults.get(i).isService;
                            }
                        }
                    }
                    // Runs only on a success response, after the type lookup.
                    if (!TextUtils.isEmpty(screen.transactionId)) {
                        screen.transactionIdEdit.setText(screen.transactionId);
                    }
                } else {
                    String errorMessage = ServiceResponseParser.getErrorMessage(response);
                    if (errorMessage != null) {
                        Log.e(RaiseComplaintScreen.TAG, "onSuccess: " + errorMessage);
                        AppUtils.showStatusDialog(screen.context, "Error", "Error Occurred", 0);
                    }
                }
            } else {
                Log.e(RaiseComplaintScreen.TAG, "onSuccess: null response");
                AppUtils.showStatusDialog(screen.context, "Error", "No Data Found", 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
            AppUtils.showStatusDialog(screen.context, "Error", screen.getResources().getString(R.string.something_wrong), 0);
        }
    }

    @Override
    public void onError(String error) {
        Log.e(RaiseComplaintScreen.TAG, "onErrorResponse: " + error);
        if (error != null) {
            AppUtils.showStatusDialog(screen.context, "Error", error, 0);
        }
    }

}
