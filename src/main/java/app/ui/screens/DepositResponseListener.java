/*
 * Handles the server reply to a deposit request made from an ActionOwner form. Both callbacks
 * first hide the progress bar and restore the Proceed button. A success reply then clears the
 * chosen bank and mode and the static form fields, and shows a success dialog with the reply's
 * action data. A failure reply or a transport error shows an error dialog, but only when there is
 * a message.
 */
package app.ui.screens;

import android.util.Log;
import android.view.View;

import app.util2.AppUtils;
import app.api.parse.JsonResponseParser;
import app.api.parse.ResponseCallback;

public class DepositResponseListener implements ResponseCallback {

    public final ActionOwner fragment;

    public DepositResponseListener(ActionOwner context) {
        fragment = context;
    }

    @Override
    public void onSuccess(String response) {
        try {
            Log.e("onSuccessResponse: ", response);
            // The button is reset before any parsing, so it is usable again even if the parse
            // below throws.
            fragment.progressBar.setVisibility(View.GONE);
            fragment.proceedButton.setText("Proceed");
            fragment.proceedButton.setEnabled(true);

            // An exception in parsing goes to the catch below and is only printed; the UI stays as
            // reset above.
            boolean is_success = JsonResponseParser.isSuccess(response);
            if (is_success) {

                // The selections are cleared so the next deposit starts with nothing chosen.
                fragment.selectedBank = null;
                fragment.selectedMode = null;
                // The fields are null once the form's view is gone; the dialog still shows.
                if (ActionOwner.bankField != null) {
                    ActionOwner.bankField.setText("");
                    ActionOwner.transferModeField.setText("");
                    ActionOwner.amountField.setText("");
                    ActionOwner.dateTimeField.setText("");
                    ActionOwner.remarkField.setText("");
                }


                String message = JsonResponseParser.parseActionData(response);
                // The last argument selects the dialog kind: these listeners pass 1 for success
                // and 0 for errors.
                AppUtils.showStatusDialog(fragment.context, "Deposit Successful", message, 1);
            } else {
                String message = JsonResponseParser.parseErrorMessage(response);
                // A null error message means no dialog is shown at all.
                if (message != null) {
                    AppUtils.showStatusDialog(fragment.context, "Error", message, 0);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(String error) {
        // The error is logged under ActionOwner's tag before the same button and progress reset as
        // on success.
        AppUtils.logWithPrefix("onErrorResponse: ", error, ActionOwner.TAG);
        fragment.progressBar.setVisibility(View.GONE);
        fragment.proceedButton.setText("Proceed");
        fragment.proceedButton.setEnabled(true);

        if (error != null)
            AppUtils.showStatusDialog(fragment.context, "Error", error, 0);


    }
}
