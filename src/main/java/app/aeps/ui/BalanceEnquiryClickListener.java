/*
 * Handles the balance-enquiry button. It validates the form fields in a fixed order and shows only
 * the first error it finds. It then requires consent, packs the form into a bundle for
 * ScannerTypeFragment, hands that fragment to the host through fragment.listener, and clears the
 * form.
 */
package app.aeps.ui;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import app.aeps.api.AadhaarValidator;
import app.util2.AppUtils;

import in.agent.avnspay.app.R;

import java.util.Objects;

public class BalanceEnquiryClickListener implements View.OnClickListener {
    public final AepsMainFragment fragment;
    public final View rootView;

    public BalanceEnquiryClickListener(AepsMainFragment fragment, View rootView) {
        this.fragment = fragment;
        this.rootView = rootView;
    }

    @Override
    public void onClick(View v) {
        // The type is set before validation, so it stays "Enquiry" on the fragment even when
        // validation fails.
        fragment.transactionType = "Enquiry";
        Boolean isValid = false;
        // Dashes are removed before validation, so "1234-5678-9012" is checked as "123456789012".
        String aadhaarNumber = Objects.requireNonNull(fragment.aadhaarInput.getText()).toString().trim().replace("-", "");
        String mobileNumber = AppUtils.getText(fragment.contactInput);
        Objects.requireNonNull(fragment.amountInput.getText()).toString().trim();
        String bankName = AppUtils.getText(AepsMainFragment.bankNameInput);

        // The checks run in order: Aadhaar through AadhaarValidator, then a mobile number of
        // exactly 10 characters, then a bank name that is neither empty nor the last_used_banks
        // placeholder.
        if (!AadhaarValidator.isValid(aadhaarNumber)) {
            AppUtils.showInputError(fragment, R.string.aadhaarError, fragment.aadhaarLayout);
        } else if (mobileNumber.length() != 10) {
            AppUtils.showInputError(fragment, R.string.mobileError, fragment.contactLayout);
        } else if (bankName.equalsIgnoreCase("")) {
            fragment.bankLayout.setError(fragment.getString(R.string.spinnerError));
        } else if (bankName.isEmpty()) {
            fragment.bankLayout.setError(fragment.getString(R.string.spinnerError));
        } else if (bankName.equalsIgnoreCase(fragment.getString(R.string.last_used_banks))) {
            fragment.bankLayout.setError(fragment.getString(R.string.spinnerError));
        } else {
            fragment.bankLayout.setError(null);
            // Consent is checked only after every field passes. Missing consent shows a dialog
            // instead of an inline error.
            if (!fragment.consentCheckBox.isChecked()) {
                fragment.showAlert(rootView, fragment.getString(R.string.consentError));
            } else {
                isValid = true;
            }
        }


        if (isValid) {

            aadhaarNumber = fragment.aadhaarInput.getText().toString().trim().replace("-", "");
            mobileNumber = AppUtils.getTextValue(fragment.contactInput);
            fragment.amountInput.getText().toString().trim();
            String remark = AppUtils.getTextValue(fragment.remarkInput);
            Fragment mFragment = new ScannerTypeFragment();
            Bundle mBundle = new Bundle();
            mBundle.putString("aadhar_number", aadhaarNumber);
            mBundle.putString("mobile", mobileNumber);
            mBundle.putString("bank_id", AepsMainFragment.selectedBankId);
            mBundle.putString("transaction_type", fragment.transactionType);
            mBundle.putString("IMEINo", fragment.imeiNo);
            mBundle.putString("latitude", fragment.latitude);
            mBundle.putString("longitude", fragment.longitude);
            // The amount is always "0" for an enquiry, whatever the hidden amount field holds.
            mBundle.putString("amount", "0");
            mBundle.putString("Remark", remark);
            mFragment.setArguments(mBundle);
            // The form is cleared only after the new fragment has been handed to the host.
            fragment.listener.onFragmentAttached(mFragment);
            AppUtils.clearInputs((ViewGroup) rootView);
        }
    }
}
