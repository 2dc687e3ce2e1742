/*
 * Handles the server reply to a beneficiary list request for a SenderFragment. It keeps the entry
 * matching the fragment's beneficiaryId in owner.bankDetails, then hands off to
 * SenderFragment.checkSenderRegistered. In the failing cases it shows an error dialog and finishes
 * the host activity instead. The owner's bankDetails is shared state that the registration
 * callbacks later read for its verified flag.
 */
package app.dmt.ui;

import android.util.Log;
import android.view.View;

import app.model2.BeneficiaryItem;
import app.util2.AppUtils;
import app.api.parse.ResponseCallback;
import app.service.response2.ServiceResponseParser;

import java.util.ArrayList;

public class BeneficiaryFetchCallback implements ResponseCallback {
    public final SenderFragment owner;

    public BeneficiaryFetchCallback(SenderFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(String response) {
        // Any exception from parsing or the UI calls is caught and only printed, so a bad reply
        // leaves the screen as it was, with no dialog.
        try {
            Log.e(owner.tag, "Beneficiary onSuccess: " + response);
            // A null response does nothing at all: no dialog and no finish.
            if (response != null) {
                if (!response.trim().isEmpty()) {
                    if (ServiceResponseParser.isSuccessResponse(response)) {
                        ArrayList<BeneficiaryItem> beneficiaries = ServiceResponseParser
                                .parseBeneficiaries(response);
                        // An empty parsed list skips both branches below, so no dialog is shown
                        // and the activity stays open.
                        if (beneficiaries.size() > 0) {
                            for (int i = 0; i < beneficiaries.size(); i++) {
                                // Only the first beneficiary whose id equals the owner's
                                // beneficiaryId is kept. This throws if that id is null, and the
                                // catch then swallows it.
                                if (beneficiaries.get(i)
                                        .beneficiaryId.equals(owner.beneficiaryId)) {
                                    owner.bankDetails = beneficiaries.get(i);
                                    break;
                                }
                            }
                            // bankDetails is set only by the loop above. Non-null here means an id
                            // matched, or the owner already held bankDetails before this reply.
                            if (owner.bankDetails != null) {
                                owner.progressText.setText("Checking whether you are already registered with us...");
                                owner.progressText.setVisibility(View.VISIBLE);
                                owner.progressBar.setVisibility(View.VISIBLE);
                                // Progress text and bar are made visible before the check is
                                // started, so they show while that request runs.
                                SenderFragment.checkSenderRegistered(owner);
                            } else {
                                AppUtils.showStatusDialog(owner.context,
                                        "Error",
                                        "Failed to fetch Beneficiary Details",
                                        0);
                                owner.getActivity().finish();
                            }
                        }
                    } else {
                        String errorMessage = ServiceResponseParser.getErrorMessage(response);
                        // A failure reply with no error message shows nothing and leaves the
                        // activity open.
                        if (errorMessage != null) {
                            AppUtils.showStatusDialog(owner.context,
                                    "Error", errorMessage, 0);
                            owner.getActivity().finish();
                        }
                    }
                } else {
                    AppUtils.showStatusDialog(owner.context,
                            "Error", "No Data Found", 0);
                    owner.getActivity().finish();
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onError(String error) {
        // Progress views are hidden even when error is null, though only a non-null error shows a
        // dialog and finishes the activity.
        owner.progressBar.setVisibility(View.GONE);
        owner.progressText.setVisibility(View.GONE);
        if (error != null) {
            AppUtils.showStatusDialog(owner.context,
                    "Error", error, 0);
            owner.getActivity().finish();
        }
    }
}
