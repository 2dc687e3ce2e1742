/*
 * Handles the reply to CardPaymentFragment's proceed request. Both callbacks hide the progress
 * bar, restore the button label and re-enable the button. A reply the parser marks as successful
 * has its action data extracted and passed to CardPaymentFragment.initiatePayment. Failures with a
 * non-null message appear in a status dialog on the owner's context.
 */
package app.ui.screens;

import android.util.Log;
import android.view.View;

import app.util2.AppUtils;
import app.api.parse.JsonResponseParser;
import app.api.parse.ResponseCallback;

public class ProceedResponseCallback implements ResponseCallback {
    public final CardPaymentFragment owner;

    public ProceedResponseCallback(CardPaymentFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(String response) {
        try {
            Log.e("onSuccessResponse: ", response);

            // Reset before parsing, so a parse or payment exception caught below still leaves the
            // button enabled.
            owner.progressBar.setVisibility(View.GONE);
            owner.proceedButton.setText("Proceed");

            owner.proceedButton.setEnabled(true);

            if (JsonResponseParser.isSuccess(response)) {
                // Reached only when isSuccess is true. The extracted action JSON string goes
                // unchanged to the static initiatePayment together with the fragment.
                String actionJson = JsonResponseParser.parseActionDataObject(response);
                CardPaymentFragment.initiatePayment(owner, actionJson);
            } else {
                // A failed reply whose parsed message is null leaves the button reset but shows no
                // dialog.
                String message = JsonResponseParser.parseErrorMessage(response);
                if (message != null) {
                    AppUtils.showStatusDialog(owner.context, "Error", message, 0);
                }
            }
        } catch (Exception xe) {
            xe.printStackTrace();
        }
    }

    @Override
    public void onError(String error) {
        AppUtils.logError("onErrorResponse: ", error, owner.tag);

        owner.progressBar.setVisibility(View.GONE);
        owner.proceedButton.setText("Proceed");
        owner.proceedButton.setEnabled(true);

        // A null error is still logged and the button is still reset, but no dialog appears.
        if (error != null) {
            AppUtils.showStatusDialog(owner.context, "Error", error, 0);
        }
    }
}
