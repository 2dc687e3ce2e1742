/*
 * Acts on a registration status reply. NOTREGISTERED starts SenderFragment.registerSender,
 * REGISTERED goes straight to SenderFragment.submitTransfer with owner.bankDetails.verified, and
 * OTPPENDING is left alone. Progress views are hidden on arrival and shown again with new text
 * before each next request.
 */
package app.dmt.ui;

import android.view.View;

import app.util2.AppUtils;
import app.api.parse.ResponseCallback;
import app.service.response2.ServiceResponseParser;

public class RegistrationStatusCallback implements ResponseCallback {
    public final SenderFragment owner;

    public RegistrationStatusCallback(SenderFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(String response) {
        try {
            owner.progressBar.setVisibility(View.GONE);
            owner.progressText.setVisibility(View.GONE);
            if (response != null) {
                if (ServiceResponseParser.isSuccessResponse(response)) {
                    String state = ServiceResponseParser.getRegistrationStatus(response);
                    if (state != null) {
                        if (state.compareToIgnoreCase("NOTREGISTERED") == 0) {
                            // The new text and the progress views are set before registerSender,
                            // so they show while that request runs.
                            owner.progressText.setText("Be patient, while we register you with us ...");
                            owner.progressText.setVisibility(View.VISIBLE);
                            owner.progressBar.setVisibility(View.VISIBLE);
                            SenderFragment.registerSender(owner);
                        } else if (state.compareToIgnoreCase("REGISTERED") == 0) {
                            owner.progressText.setText("We're almost there sit back & relax, let us do all the hard work ...");
                            owner.progressText.setVisibility(View.VISIBLE);
                            owner.progressBar.setVisibility(View.VISIBLE);
                            // owner.bankDetails must be set here. If it is null, the exception is
                            // caught and only printed.
                            SenderFragment.submitTransfer(owner, owner.bankDetails.verified);
                        } else if (state.compareToIgnoreCase("OTPPENDING") == 0) {
                            // nothing is done for a pending OTP here
                        }
                    }
                } else {
                    // Unlike RegistrationResultCallback, a failure reply here also finishes the
                    // activity once its error is shown.
                    String errorMessage = ServiceResponseParser.getErrorMessage(response);
                    if (errorMessage != null) {
                        AppUtils.showStatusDialog(owner.context,
                                "Error", errorMessage, 0);
                        owner.getActivity().finish();
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onError(String error) {
        owner.progressBar.setVisibility(View.GONE);
        owner.progressText.setVisibility(View.GONE);
        // A null error only hides the progress views.
        if (error != null) {
            AppUtils.showStatusDialog(owner.context,
                    "Error", error, 0);
            owner.getActivity().finish();
        }
    }
}
