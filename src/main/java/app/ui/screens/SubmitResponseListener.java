/*
 * Handles the reply to a BankSelectFragment submit. Both callbacks first hide the progress bar and
 * restore the Submit button. A server failure shows the parsed error message if there is one. A
 * transport error shows its text when that text is non-null.
 */
package app.ui.screens;

import android.util.Log;
import android.view.View;

import app.util2.AppUtils;
import app.api.parse.JsonResponseParser;
import app.api.parse.ResponseCallback;

/**
 * Handles the add-bank reply, re-enabling submit and closing the dialog on success.
 */
public class SubmitResponseListener implements ResponseCallback {

    public final BankSelectFragment fragment;

    public SubmitResponseListener(BankSelectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(String response) {
        try {
            Log.e("onSuccessResponse: ", response);
            this.fragment.progressBar.setVisibility(View.GONE);
            this.fragment.submitButton.setText("Submit");
            this.fragment.submitButton.setEnabled(true);

            // The parse calls read the raw JSON. If they throw, the exception is only printed,
            // after the button has already been reset.
            if (JsonResponseParser.isSuccess(response)) {
                // The add-bank dialog is closed before the success dialog is shown.
                this.fragment.dismiss();
                String message = JsonResponseParser.parseActionData(response);
                // Dialog kind 1 is used for success here, and 0 for errors.
                AppUtils.showStatusDialog(this.fragment.context, "Success", message, 1);
            } else {
                String message = JsonResponseParser.parseErrorMessage(response);
                // No dialog appears when the reply has no error message.
                if (message != null) {
                    AppUtils.showStatusDialog(this.fragment.context, "Error", message, 0);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(String error) {
        // The error is logged under BankSelectFragment's tag.
        AppUtils.logWithPrefix("onErrorResponse: ", error, BankSelectFragment.TAG);
        this.fragment.progressBar.setVisibility(View.GONE);
        this.fragment.submitButton.setText("Submit");
        this.fragment.submitButton.setEnabled(true);

        if (error != null)
            AppUtils.showStatusDialog(this.fragment.context, "Error", error, 0);
    }
}
