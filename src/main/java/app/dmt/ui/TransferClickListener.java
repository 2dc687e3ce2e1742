/*
 * Validates the beneficiary registration form on submit and, if it passes, starts either a
 * service-charge request or a direct registration. The checks run in order: the form's own
 * validation, the holder name length, the mobile number, and then the amount for transaction type
 * 1. Once all checks pass, the form is put into a busy state and the selected transaction type
 * decides which path is taken.
 */
package app.dmt.ui;

import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.android.volley.Request;
import app.util2.AppUtils;

import app.dmt.endpoints.ApiEndpoints;
import app.service.response2.ApiClient;
import app.service.response2.FormUtils;
import app.service.response2.PhoneValidator;
import app.service.response2.SessionManager;

import in.agent.avnspay.app.R;

import java.util.HashMap;

public class TransferClickListener implements View.OnClickListener{
    final public DmtBeneficiaryRegistrationFragment form;
    public TransferClickListener(DmtBeneficiaryRegistrationFragment form) {
        this.form = form;
    }

    @Override
    public void onClick(View v) {
        // The later checks run only if the form's own validation passes; each failing check shows
        // its own message and clears the flag.
        boolean validateInputs = this.form.validateInputs();
        String url;
        if (validateInputs) {
            // The account holder name needs at least 5 characters.
            if (AppUtils.textLength(this.form.accountHolderEditText) < 5) {
                this.form.showSnackbar("Please enter valid Account Holder Name");
                validateInputs = false;
            }
            else if (PhoneValidator.isValidMobile(this.form.mobileEditText.getText().toString().trim())) {
                // The amount is checked only for transaction type id 1; other types skip it.
                if (this.form.selectedTransactionType.id == 1) {
                    if (AppUtils.isEmpty(this.form.amountEditText)) {
                        AppUtils.showStatusDialog(this.form.context, "Error", "Please enter amount", 0);
                        validateInputs = false;
                    }
                    else {
                        // Non-numeric text is treated as NaN, which the range check below
                        // rejects.
                        double amount;
                        try {
                            amount = Double.parseDouble(this.form.amountEditText.getText().toString().trim());
                        }
                        catch (NumberFormatException ex) {
                            amount = Double.NaN;
                        }
                        // With an available balance of 5000, an amount of 99 fails, 100 and 5000
                        // pass, and 5000.01 fails.
                        if (!(amount >= 100.0) || !(amount <= this.form.availableBalance)) {
                            AppUtils.showStatusDialog(this.form.context, "Error", AppUtils.builder("Transfer amount should be more than 100 and less than available limit ").append(this.form.availableBalance).toString(), 0);
                            validateInputs = false;
                        }
                    }
                }
            }
            else {
                this.form.showSnackbar("Please enter valid mobile");
                validateInputs = false;
            }
        }
        // Busy state: the button text is cleared, progress is shown and the button is disabled so
        // it cannot be tapped again while the request runs.
        if (validateInputs) {
            this.form.submitButton.setText("");
            this.form.progressBar.setVisibility(View.VISIBLE);
            this.form.submitButton.setEnabled(false);
            this.form.progressDialogHelper.show(this.form.getActivity());
            ((TextView)this.form.progressDialogHelper.dialog.findViewById(R.id.tvPosProgress)).setText("Processing...");
            // Key 1 means registration mode, which requests the service charge first. Any other
            // id sends the registration directly.
            if (this.form.selectedTransactionType.id == 1) {
                this.form.isRegistrationMode = true;
            }
            else {
                this.form.isRegistrationMode = false;
            }
            if (this.form.isRegistrationMode) {
                try {
                    new SessionManager(this.form.context);
                    final HashMap<String, String> headers = new HashMap<String, String>();
                    headers.put("Authorization", "Bearer " + SessionManager.getToken());
                    final HashMap<String, String> params = new HashMap<String, String>();
                    // Whitespace in the channel label becomes %20, so a label "Channel A" with an
                    // amount of 500 gives serviceChargeUrl followed by "Channel%20A/500".
                    url = ApiEndpoints.serviceChargeUrl + this.form.channel.label.replaceAll("\\s", "%20") + "/" + this.form.amountEditText.getText().toString().trim();
                    Log.e(this.form.logTag, "mURL: " + url);
                    // The response goes to ServiceChargeCallback, which receives the form.
                    ApiClient.sendRequest(this.form.context, url, Request.Method.GET, "", params, headers, new ServiceChargeCallback(this.form));
                }
                catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
            else {
                // Transaction types other than 1 register directly, passing the form's isValidated
                // flag.
                this.form.registerBeneficiary(this.form.isValidated);
            }
        }
    }
}
