/*
 * Handles the reply to the sender check started by the "Next" button. It first hides the spinner
 * and re-enables "Next". On a success reply it branches on the registration status, compared
 * without regard to case. NOTREGISTERED asks the user whether to register through a message
 * dialog. REGISTERED locks the button again and calls fetchSenderDetails. OTPPENDING opens the
 * sender OTP dialog only when an OTP is required. A failure reply or a transport error shows its
 * message in a status dialog only when the message is not null.
 */
package app.dmt.ui;

import android.view.View;

import app.util2.AppUtils;
import app.api.parse.ResponseCallback;
import app.service.response2.ServiceResponseParser;

public class SenderStatusCallback implements ResponseCallback {
    public final SenderNumberFragment host;

    public SenderStatusCallback(SenderNumberFragment host) {
        this.host = host;
    }

    @Override
    public void onSuccess(String response) {
        try {
            // Reset before parsing so a null reply, an unknown status or an exception still leaves
            // the button usable.
            host.progressBar.setVisibility(View.GONE);
            host.submitButton.setText("Next");
            host.submitButton.setEnabled(true);
            if (response != null) {
                boolean isSuccess = ServiceResponseParser.isSuccessResponse(response);

                if (isSuccess) {
                    String registrationStatus = ServiceResponseParser.getRegistrationStatus(response);
                    boolean otpRequired = ServiceResponseParser.isOtpRequired(response);

                    if (registrationStatus != null) {
                        // No request is sent for an unregistered sender; the dialog receives the
                        // trimmed number so it can be shown to the user.
                        if (registrationStatus.compareToIgnoreCase("NOTREGISTERED") == 0) {
                            //Create and show dialog
                            SenderNumberFragment.showRegisterSenderMessageDialog(
                                    host,
                                    host.context,
                                    "The sender is not registered.\nDo you want to register?",
                                    host.mobileInput.getText().toString().trim());
                        } else if (registrationStatus.compareToIgnoreCase("REGISTERED") == 0) {
                            // Blanked and disabled again because fetchSenderDetails starts a new
                            // request, whose handler must restore the button.
                            host.submitButton.setText("");
                            host.progressBar.setVisibility(View.VISIBLE);
                            host.submitButton.setEnabled(false);

                            SenderNumberFragment.fetchSenderDetails(host);
                        } else if (registrationStatus.compareToIgnoreCase("OTPPENDING") == 0) {
                            // With an OTP pending but not required, the reply changes nothing
                            // beyond the reset above.
                            if (otpRequired) {
                                SenderNumberFragment.showSenderDialog(host);
                            }
                        }
                    }
                } else {
                    // A failure reply with a null message closes with no visible feedback other
                    // than the restored button.
                    String message = ServiceResponseParser.getErrorMessage(response);
                    if (message != null) {
                        AppUtils.showStatusDialog(host.context,
                                "Error",
                                message, 0);
                    }
                }
            }
        } catch (Exception e) {
            // Parsing errors are printed and otherwise ignored.
            e.printStackTrace();
        }
    }

    @Override
    public void onError(String errorMessage) {
        // Errors get the same button reset as a successful reply, followed by the message when one
        // is present.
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
