/*
 * Handles the reply to AccountCodeFragment's create request. A successful status clears the
 * account code input and shows the parsed action data in a transaction dialog. A failed status
 * shows the parsed error message in an error dialog.
 */
package app.ui.screens;

import android.view.View;

import app.util2.AppUtils;
import app.api.parse.JsonResponseParser;
import app.api.parse.ResponseCallback;

public class CreateResponseHandler implements ResponseCallback {

    public final AccountCodeFragment owner;

    public CreateResponseHandler(AccountCodeFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(String response) {
        try {
            // The button and progress bar are restored before the null check, so even a null reply
            // leaves the form usable again.
            this.owner.progressBar.setVisibility(View.GONE);
            this.owner.createButton.setText("Create");
            this.owner.createButton.setEnabled(true);

            if (response != null) {
                if (JsonResponseParser.isSuccess(response)) {
                    this.owner.accountCodeInput.setText("");
                    String message = JsonResponseParser.parseActionData(response);
                    AccountCodeFragment.showTransactionDialog(owner, this.owner.context, "Success", message);
                } else {
                    String message = JsonResponseParser.parseErrorMessage(response);

                    // A null parsed message, like a null response, ends the call without any
                    // dialog.
                    if (message != null) {
                        AppUtils.showStatusDialog(this.owner.context, "Error", message, 0);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Restores the button the same way as onSuccess, and shows the error text only when it is not
     * null.
     */
    @Override
    public void onError(String error) {
        this.owner.progressBar.setVisibility(View.GONE);
        this.owner.createButton.setText("Create");
        this.owner.createButton.setEnabled(true);

        if (error != null) {
            AppUtils.showStatusDialog(this.owner.context, "Error", error, 0);
        }

    }

}
