/*
 * Handles the reply to a sender registration status request for SenderNumberFragment. Both
 * callbacks first hide the progress bar and re-enable the Next button, then act on the result. An
 * unregistered sender gets a dialog and the activity closes, a registered one moves on to fetching
 * sender details, a pending OTP opens the sender dialog, and a failure shows the error.
 */
package app.dmt.ui;

import android.view.View;

import app.util2.AppUtils;
import app.api.parse.ResponseCallback;
import app.service.response2.ServiceResponseParser;

public class RegistrationCallback implements ResponseCallback {
    public final SenderNumberFragment fragment;

    public RegistrationCallback(SenderNumberFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(String response) {
        try {
            fragment.progressBar.setVisibility(View.GONE);
            fragment.submitButton.setText("Next");
            fragment.submitButton.setEnabled(true);

            // A null response ends here with only the button and progress bar reset. Exceptions
            // thrown while parsing are printed by the catch below.
            if (response != null) {
                if (ServiceResponseParser.isSuccessResponse(response)) {
                    String remittermobileno =
                            ServiceResponseParser.getRegistrationStatus(response);
                    String message = ServiceResponseParser.getMessage(response);
                    boolean isOTPPending = ServiceResponseParser.isOtpRequired(response);
                    if (remittermobileno != null) {
                        // Status matching ignores case, so "registered" and "REGISTERED" take the
                        // same branch.
                        if (remittermobileno.compareToIgnoreCase("NOTREGISTERED") == 0) {
                            AppUtils.showStatusDialog(
                                    fragment.context,
                                    remittermobileno,
                                    message,
                                    0);
                            fragment.getActivity().finish();
                            return;
                        } else if (remittermobileno.compareToIgnoreCase("REGISTERED") == 0) {
                            SenderNumberFragment.fetchSenderDetails(fragment);
                            return;
                        } else if (remittermobileno.compareToIgnoreCase("OTPPENDING") != 0
                                || !isOTPPending) {
                            return;
                        } else {
                            SenderNumberFragment.showSenderDialog(fragment);
                            return;
                        }
                    } else {
                        return;
                    }
                } else {
                    String errorMessage =
                            ServiceResponseParser.getErrorMessage(response);
                    // A failed response without an error message is dropped silently.
                    if (errorMessage != null) {
                        AppUtils.showStatusDialog(
                                fragment.context,
                                "Error",
                                errorMessage,
                                0);
                        return;
                    }
                    return;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(String error) {
        fragment.progressBar.setVisibility(View.GONE);
        fragment.submitButton.setText("Next");
        fragment.submitButton.setEnabled(true);
        if (error != null) {
            AppUtils.showStatusDialog(
                    fragment.context,
                    "Error",
                    error,
                    0);
            // A failed response in onSuccess leaves the activity open, but an onError call with a
            // message also closes it. A null error only resets the button and progress bar.
            fragment.getActivity().finish();
        }
    }
}
