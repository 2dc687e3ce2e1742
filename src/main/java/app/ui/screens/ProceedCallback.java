/*
 * Handles the reply to WalletFragment's proceed request. Both callbacks hide the progress bar and
 * enable the Proceed button again. A success reply then hands the parsed action data object to
 * WalletFragment.initiatePayment, while a failure shows its message in a status dialog.
 */
package app.ui.screens;

import android.util.Log;
import android.view.View;

import app.util2.AppUtils;
import app.api.parse.JsonResponseParser;
import app.api.parse.ResponseCallback;


public class ProceedCallback implements ResponseCallback {
    public final WalletFragment owner;

    public ProceedCallback(WalletFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(String response) {
        try {
            Log.e("onSuccessResponse: ", response);
            this.owner.progressBar.setVisibility(View.GONE);
            this.owner.proceedButton.setText("Proceed");
            this.owner.proceedButton.setEnabled(true);
            if (JsonResponseParser.isSuccess(response)) {
                WalletFragment.initiatePayment(this.owner, JsonResponseParser.parseActionDataObject(response));
                return;
            }
            // A failed reply with no parseable message shows nothing, and any exception here is
            // printed and swallowed.
            String errorMessage = JsonResponseParser.parseErrorMessage(response);
            if (errorMessage != null) {
                AppUtils.showStatusDialog(this.owner.context, "Error", errorMessage, 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(String error) {
        AppUtils.logError("onErrorResponse: ", error, WalletFragment.tag);
        this.owner.progressBar.setVisibility(View.GONE);
        this.owner.proceedButton.setText("Proceed");
        this.owner.proceedButton.setEnabled(true);
        // Logged under WalletFragment.tag; a null error is logged but gets no dialog.
        if (error != null) {
            AppUtils.showStatusDialog(this.owner.context, "Error", error, 0);
        }
    }
}
