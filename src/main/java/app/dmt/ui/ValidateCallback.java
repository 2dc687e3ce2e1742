/*
 * Handles the reply to the beneficiary account check for DmtBeneficiaryRegistrationFragment. Both
 * paths first restore the Validate button text, hide its progress bar and re-enable it, so the
 * button works again even when the reply is null or parsing throws.
 */
package app.dmt.ui;

import android.util.Log;
import android.view.View;

import app.util2.AppUtils;
import app.api.parse.ResponseCallback;
import app.service.response2.ServiceResponseParser;

public class ValidateCallback implements ResponseCallback {
    public final DmtBeneficiaryRegistrationFragment owner;

    public ValidateCallback(DmtBeneficiaryRegistrationFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(String response) {
        try {
            Log.e(owner.logTag, ("onSuccess: ") + response);
            owner.validateButton.setText("Validate");
            owner.validateProgressBar.setVisibility(View.GONE);
            owner.validateButton.setEnabled(true);
            if (response != null) {
                if (ServiceResponseParser.isSuccessResponse(response)) {
                    // isValidated is set only on a success reply and is never reset here, so a
                    // later error reply leaves an earlier true in place.
                    owner.isValidated = true;
                    final String beneficiaryName = ServiceResponseParser.getBeneficiaryName(response);
                    // The holder name field is filled only when the reply carries a name;
                    // otherwise the text already in the field stays.
                    if (beneficiaryName != null) {
                        owner.accountHolderEditText.setText(beneficiaryName);
                    }
                } else {
                    final String errorResponse = ServiceResponseParser.getErrorMessage(response);
                    if (errorResponse != null) {
                        AppUtils.showStatusDialog(owner.context, "Error", errorResponse, 0);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(String response) {
        owner.validateButton.setText("Validate");
        owner.validateProgressBar.setVisibility(View.GONE);
        owner.validateButton.setEnabled(true);
        if (response != null) {
            AppUtils.showStatusDialog(owner.context, "Error", response, 0);
        }
    }
}
