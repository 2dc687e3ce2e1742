/*
 * Handles the reply to the bank-list payment request. Each outcome first hides the progress bar
 * and restores the Proceed button. A success then passes the action-data JSON to
 * BankListFragment.initiatePayment, while a failure shows its message in an Error status dialog.
 */
package app.ui.screens;

import android.util.Log;
import android.view.View;

import app.util2.AppUtils;
import app.api.parse.JsonResponseParser;
import app.api.parse.ResponseCallback;

public class WalletResponseCallback implements ResponseCallback {

    public final BankListFragment host;

    public WalletResponseCallback(BankListFragment host) {
        this.host = host;
    }

    @Override
    public void onSuccess(String response) {
        try {
            Log.e("onSuccessResponse: ", response);

            host.progressBar.setVisibility(View.GONE);
            host.proceedButton.setText("Proceed");
            host.proceedButton.setEnabled(true);

            if (JsonResponseParser.isSuccess(response)) {
                // The action-data object is extracted as a JSON string and handed on as a string.
                String json = JsonResponseParser.parseActionDataObject(response);
                BankListFragment.initiatePayment(host, json);
            } else {
                String errorMessage = JsonResponseParser.parseErrorMessage(response);
                // A failure with no parsable message only restores the button.
                if (errorMessage != null) {
                    AppUtils.showStatusDialog(host.context, "Error", errorMessage, 0);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(String error) {
        AppUtils.logError("onErrorResponse: ", error, BankListFragment.TAG);
        host.progressBar.setVisibility(View.GONE);
        host.proceedButton.setText("Proceed");
        host.proceedButton.setEnabled(true);
        // A null transport error is logged, and no dialog is shown.
        if (error != null) {
            AppUtils.showStatusDialog(host.context, "Error", error, 0);
        }
    }
}
