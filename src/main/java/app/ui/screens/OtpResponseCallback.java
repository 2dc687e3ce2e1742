/*
 * Handles the reply to the OTP send request from the contact-details form. Both outcomes first
 * restore the Next button text, hide the progress view and re-enable the button. They then report
 * by snackbar with an OK action, showing a fixed success text, the parsed error message, or the
 * transport error.
 */
package app.ui.screens;

import android.util.Log;
import android.view.View;

import com.google.android.material.snackbar.Snackbar;

import app.api.parse.JsonResponseParser;
import app.api.parse.ResponseCallback;

public class OtpResponseCallback implements ResponseCallback {

    public final ContactDetailsFragment form;

    public OtpResponseCallback(ContactDetailsFragment form) {
        this.form = form;
    }

    @Override
    public void onSuccess(String response) {
        try {
            Log.e("onSuccessResponse: ", response);

            // The form is reset before the status is parsed, so a parse exception later on still
            // leaves the button usable.
            form.nextButton.setText("Next");
            form.progress.setVisibility(View.GONE);
            form.nextButton.setEnabled(true);

            if (JsonResponseParser.isSuccess(response)) {
                Snackbar snackbar = Snackbar.make(form.rootLayout, "OTP sent successfully on mobile & email", Snackbar.LENGTH_LONG);
                snackbar.setAction("OK", NoOpClickListener4.INSTANCE);
                snackbar.show();
            } else {
                String errorMessage = JsonResponseParser.parseErrorMessage(response);
                // A failure with no parsable message shows nothing.
                if (errorMessage != null) {
                    Snackbar snackbar = Snackbar.make(form.rootLayout, errorMessage, Snackbar.LENGTH_LONG);
                    snackbar.setAction("OK", NoOpClickListener5.instance);
                    snackbar.show();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(String message) {
        form.nextButton.setText("Next");
        form.progress.setVisibility(View.GONE);
        form.nextButton.setEnabled(true);
        Log.e("REGISTRATION", "onErrorResponse: " + message);

        // A null message is logged, but no snackbar is shown.
        if (message != null) {
            Snackbar snackbar = Snackbar.make(form.rootLayout, message, Snackbar.LENGTH_LONG);
            snackbar.setAction("OK", NoOpClickListener3.INSTANCE);
            snackbar.show();
        }
    }
}
