/*
 * Handles the sender-status reply when the user has already agreed to proceed. It first restores
 * the spinner and the "Next" button. On a success reply it reads the registration status, compared
 * without regard to case. NOTREGISTERED and REGISTERED each lock the button again and start the
 * next request: registerSender for the first, fetchSenderDetails for the second. OTPPENDING opens
 * the sender OTP dialog only when the reply also says an OTP is required. Failure replies and
 * transport errors show their message in a status dialog when it is not null.
 */
package app.dmt.ui;

import android.view.View;

import app.util2.AppUtils;
import app.api.parse.ResponseCallback;
import app.service.response2.ServiceResponseParser;

public class SenderRegisterCallback implements ResponseCallback {
    public final SenderNumberFragment host;

    public SenderRegisterCallback(SenderNumberFragment host) {
        this.host = host;
    }

    @Override
    public void onSuccess(String response) {
        try {
            // Reset first so that a null reply, an unknown or missing status, or a parse error
            // never leaves the button disabled.
            host.progressBar.setVisibility(View.GONE);
            host.submitButton.setText("Next");
            host.submitButton.setEnabled(true);
            if (response != null) {
                boolean isSuccess = ServiceResponseParser.isSuccessResponse(response);

                if (isSuccess) {
                    String registrationStatus = ServiceResponseParser.getRegistrationStatus(response);
                    boolean otpRequired = ServiceResponseParser.isOtpRequired(response);

                    if (registrationStatus != null) {
                        if (registrationStatus.compareToIgnoreCase("NOTREGISTERED") == 0) {
                            // The button is blanked and disabled again because another request is
                            // about to start; that request's handler must restore it.
                            host.submitButton.setText("");
                            host.progressBar.setVisibility(View.VISIBLE);
                            host.submitButton.setEnabled(false);

                            SenderNumberFragment.registerSender(host);
                        } else if (registrationStatus.compareToIgnoreCase("REGISTERED") == 0) {
                            host.submitButton.setText("");
                            host.progressBar.setVisibility(View.VISIBLE);
                            host.submitButton.setEnabled(false);

                            SenderNumberFragment.fetchSenderDetails(host);
                        } else if (registrationStatus.compareToIgnoreCase("OTPPENDING") == 0) {
                            // When an OTP is pending but not required, nothing further happens
                            // beyond the reset above.
                            if (otpRequired) {
                                SenderNumberFragment.showSenderDialog(host);
                            }
                        }
                    }
                } else {
                    String message = ServiceResponseParser.getErrorMessage(response);
                    if (message != null) {
                        AppUtils.showStatusDialog(host.context,
                                "Error",
                                message, 0);
                    }
                }
            }
        } catch (Exception e) {
            // Parse failures are printed and swallowed, with the button already usable again.
            e.printStackTrace();
        }
    }

    @Override
    public void onError(String errorMessage) {
        // A failed call restores the button exactly as onSuccess does before any error message is
        // shown.
        host.progressBar.setVisibility(View.GONE);
        host.submitButton.setText("Next");
        host.submitButton.setEnabled(true);
        if (errorMessage != null) {
            AppUtils.showStatusDialog(host.context,
                    "Error",
                    errorMessage, 0);
        }
    }
}
