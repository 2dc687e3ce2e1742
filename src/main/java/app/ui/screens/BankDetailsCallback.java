/*
 * Handles the bank-details reply for VirtualAccountDetailsFragment. Both paths call showContent
 * first, then either parse and show the details or raise an error dialog with the server or
 * network message.
 */
package app.ui.screens;

import android.util.Log;

import app.api.parse.JsonResponseParser;
import app.api.parse.ResponseCallback;
import app.util2.AppUtils;

/**
 * Second reply of the virtual-account chain: the collection account the agent pays into; shown on success, an
 * error dialog otherwise. The loading state clears either way.
 */
public class BankDetailsCallback implements ResponseCallback {
    public final VirtualAccountDetailsFragment owner;

    public BankDetailsCallback(VirtualAccountDetailsFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(String response) {
        // showContent is called before parsing, so the loading view goes away even when the reply
        // is a failure.
        owner.showContent();
        Log.e("onSuccessResponse: ", response);
        if (JsonResponseParser.isSuccess(response)) {
            owner.accountDetails = JsonResponseParser.parseCdmDetails(response);
            // If parseCdmDetails cannot build details from a success reply, accountDetails becomes
            // null and neither the details nor a dialog is shown.
            if (owner.accountDetails != null) {
                VirtualAccountDetailsFragment.showAccountDetails(owner);
            }
        } else {
            String message = JsonResponseParser.parseErrorMessage(response);
            // A failure reply that carries no error message just ends loading, with no dialog.
            if (message != null) AppUtils.showStatusDialog(owner.context, "Error", message, 0);
        }
    }

    @Override
    public void onError(String error) {
        owner.showContent();
        AppUtils.logError("onErrorResponse: ", error, VirtualAccountDetailsFragment.TAG);
        // A null error text gets no dialog, although it is still logged.
        if (error != null) AppUtils.showStatusDialog(owner.context, "Error", error, 0);
    }
}
