/*
 * Handles a registration status reply and moves on to the transfer. NOTREGISTERED shows a dialog
 * and finishes the activity. REGISTERED shows progress again and calls
 * SenderFragment.submitTransfer with the verified flag of owner.bankDetails. OTPPENDING opens the
 * new-beneficiary step when the reply asks for an OTP.
 */
package app.dmt.ui;

import android.view.View;
import android.widget.Toast;

import app.util2.AppUtils;
import app.api.parse.ResponseCallback;
import app.service.response2.ServiceResponseParser;

public class RegistrationResultCallback implements ResponseCallback {
    public final SenderFragment owner;

    public RegistrationResultCallback(SenderFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(String response) {
        try {
            // Progress is hidden as soon as the reply arrives, before its status is read.
            owner.progressBar.setVisibility(View.GONE);
            owner.progressText.setVisibility(View.GONE);
            if (response != null) {
                if (ServiceResponseParser.isSuccessResponse(response)) {
                    String status = ServiceResponseParser.getRegistrationStatus(response);
                    String message = ServiceResponseParser.getMessage(response);
                    boolean openNewBeneficiaryFragment = ServiceResponseParser.isOtpRequired(response);
                    if (status != null) {
                        if (status.compareToIgnoreCase("NOTREGISTERED") == 0) {
                            AppUtils.showStatusDialog(owner.context,
                                    status, message, 0);
                            owner.getActivity().finish();
                        } else if (status.compareToIgnoreCase("REGISTERED") == 0) {
                            Toast.makeText(owner.context, message, Toast.LENGTH_LONG).show();
                            // Progress is shown again with new text after being hidden at the top,
                            // so it stays visible while submitTransfer runs.
                            owner.progressText.setText("We're almost there sit back & relax, let us do all the hard work ...");
                            owner.progressText.setVisibility(View.VISIBLE);
                            owner.progressBar.setVisibility(View.VISIBLE);
                            // owner.bankDetails must already be set. If it is null, the exception
                            // is caught below and only printed.
                            SenderFragment.submitTransfer(owner, owner.bankDetails.verified);
                        } else if (status.compareToIgnoreCase("OTPPENDING") == 0) {
                            // Without the OTP flag, an OTPPENDING reply does nothing further.
                            if (openNewBeneficiaryFragment) {
                                SenderFragment.openNewBeneficiaryFragment(owner);
                            }
                        }
                    }
                } else {
                    // A failure reply shows its error but leaves the activity open.
                    String errorMessage = ServiceResponseParser.getErrorMessage(response);
                    if (errorMessage != null) {
                        AppUtils.showStatusDialog(owner.context,
                                "Error", errorMessage, 0);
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
        if (error != null) {
            AppUtils.showStatusDialog(owner.context,
                    "Error", error, 0);
            owner.getActivity().finish();
        }
    }
}
