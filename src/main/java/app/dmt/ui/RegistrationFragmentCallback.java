/*
 * Handles a reply carrying a registration status and branches on it, comparing without regard to
 * case. NOTREGISTERED shows the status dialog and finishes the activity. REGISTERED toasts the
 * message and swaps in a SenderDashboardFragment that gets the next channel and the sender's
 * mobile number. OTPPENDING opens the beneficiary step with the id from the reply when the reply
 * asks for an OTP. Progress views are hidden first in both callbacks.
 */
package app.dmt.ui;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import app.util2.AppUtils;
import app.api.parse.ResponseCallback;
import app.service.response2.ServiceResponseParser;

public class RegistrationFragmentCallback implements ResponseCallback {
    public final SenderFragment owner;

    public RegistrationFragmentCallback(SenderFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(String response) {
        try {
            Log.e(owner.tag, "onSuccess: " + response);
            // Progress is hidden before parsing, so it is gone even when the reply leads nowhere.
            owner.progressBar.setVisibility(View.GONE);
            owner.progressText.setVisibility(View.GONE);
            if (response != null) {
                if (ServiceResponseParser.isSuccessResponse(response)) {
                    String status = ServiceResponseParser.getRegistrationStatus(response);
                    String message = ServiceResponseParser.getMessage(response);
                    boolean openNewBeneficiaryFragment = ServiceResponseParser.isOtpRequired(response);
                    // A null status, or any status other than the three below, does nothing
                    // further.
                    if (status != null) {
                        if (status.compareToIgnoreCase("NOTREGISTERED") == 0) {

                            AppUtils.showStatusDialog(owner.context,
                                    status, message, 0);
                            owner.getActivity().finish();

                        } else if (status.compareToIgnoreCase("REGISTERED") == 0) {
                            Toast.makeText(owner.context, message, Toast.LENGTH_LONG).show();
                            // The beneficiary id read from the reply is stored in
                            // owner.errorMessage.
                            owner.errorMessage = ServiceResponseParser.getBeneficiaryId(response);
                            Fragment simpleFragment = new SenderDashboardFragment();
                            Bundle bundle = new Bundle();
                            bundle.putParcelable("Channel", owner.nextChannel);
                            bundle.putString("MobileNo", owner.sender.mobileNumber);
                            simpleFragment.setArguments(bundle);
                            // The dashboard has its arguments set before it is passed to the
                            // listener, and the back stack is cleared before it is shown.
                            owner.listener.clearBackStack();
                            owner.listener.showFragment(simpleFragment);

                        } else if (status.compareToIgnoreCase("OTPPENDING") == 0) {
                            owner.errorMessage = ServiceResponseParser.getBeneficiaryId(response);
                            // This needs both a non-null id and the OTP flag. Otherwise an
                            // OTPPENDING reply changes nothing beyond hiding the progress views.
                            if (owner.errorMessage != null) {
                                if (openNewBeneficiaryFragment) {
                                    SenderFragment.openBeneficiaryFragment(owner, owner.errorMessage);
                                }
                            }
                        }
                    }
                } else {
                    // A failure reply shows its error but, unlike onError, leaves the activity
                    // open.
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
        // Progress is hidden even when error is null, and only a non-null error shows a dialog and
        // finishes the activity.
        owner.progressBar.setVisibility(View.GONE);
        owner.progressText.setVisibility(View.GONE);
        if (error != null) {
            AppUtils.showStatusDialog(owner.context,
                    "Error", error, 0);
            owner.getActivity().finish();
        }
    }
}
