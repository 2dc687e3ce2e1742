/*
 * Response handler for the UPI proceed request of the wallet screen. Both callbacks first restore
 * the proceed button and hide the progress bar. A success status then passes the response's action
 * data to initiatePayment, while a failure status or a network error shows the message in a status
 * dialog.
 */
package app.ui.screens;

import android.util.Log;
import android.view.View;

import app.util2.AppUtils;
import app.api.parse.JsonResponseParser;
import app.api.parse.ResponseCallback;

/**
 * Handles the proceed request response and starts the payment.
 */
public class ProceedResponseListener implements ResponseCallback {
    public final WalletUpiFragment screen;

    public ProceedResponseListener(WalletUpiFragment screen) {
        this.screen = screen;
    }

    @Override
    public void onSuccess(String response) {
        try {
            Log.e("onSuccessResponse: ", response);
            // Reset loading state before making a decision about the next step.
            screen.progressBar.setVisibility(View.GONE);
            screen.proceedButton.setText("Proceed");
            screen.proceedButton.setEnabled(true);

            if (JsonResponseParser.isSuccess(response)) {
                // The action data is handed on as a JSON string for initiatePayment to read.
                String actionJsonStr = JsonResponseParser.parseActionDataObject(response);
                WalletUpiFragment.initiatePayment(screen, actionJsonStr);
            } else {
                String message = JsonResponseParser.parseErrorMessage(response);
                // With no parsed message no dialog is shown, and the user sees only the re-enabled
                // button.
                if (message != null) {
                    AppUtils.showStatusDialog(screen.context, "Error", message, 0);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(String response) {
        // The failure is logged under the wallet screen's tag before the UI reset.
        AppUtils.logError("onErrorResponse: ", response, WalletUpiFragment.TAG);
        // Always clear loading UI even if the request failed.
        screen.progressBar.setVisibility(View.GONE);
        screen.proceedButton.setText("Proceed");
        screen.proceedButton.setEnabled(true);

        if (response != null) {
            AppUtils.showStatusDialog(screen.context, "Error", response, 0);
        }
    }
}
