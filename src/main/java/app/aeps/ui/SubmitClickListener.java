/*
 * Validates the AEPS form when the submit button is clicked. If every check passes, it hands a
 * ScannerTypeFragment carrying the form data to the fragment's listener. The button is disabled
 * first, and a ButtonEnabler is scheduled to run 400 ms later. Checks run in a fixed order and
 * stop at the first failure, which shows one field error, the bank error or the consent alert;
 * only a full pass sets isValid. The compiled mobile pattern and its matcher are also stored in
 * the static RegexState fields.
 */
package app.aeps.ui;

import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.view.View;
import android.widget.Button;

import androidx.fragment.app.Fragment;

import in.agent.avnspay.app.R;

import java.util.Objects;
import java.util.regex.Pattern;

import app.aeps.api.AadhaarValidator;
import app.aeps.api.RegexState;
import app.util2.AppUtils;

public class SubmitClickListener implements View.OnClickListener {
    public final AepsMainFragment owner;
    public final View view;

    public SubmitClickListener(AepsMainFragment aepsFragment, View rootView) {
        this.owner = aepsFragment;
        this.view = rootView;
    }

    @Override
    public void onClick(View clickedView) {
        Button nextButton = this.owner.nextButton;
        // Disabling comes before anything else, so a second quick tap finds the button off. The
        // Handler uses the calling thread's looper, here the UI thread.
        nextButton.setEnabled(false);
        new Handler().postDelayed(new ButtonEnabler(this), 400L);
        if (this.owner.balanceCard.isChecked()) {
            this.owner.transactionType = "Statement";
        }
        // This test runs after the balanceCard test, so if both cards are checked "Withdrawal"
        // wins. If neither is checked, the type from the previous click stays.
        if (this.owner.cashCard.isChecked()) {
            this.owner.transactionType = "Withdrawal";
        }
        AepsMainFragment aepsFragment = this.owner;
        View rootView = this.view;
        Boolean isValid = Boolean.FALSE;
        Editable aadhaarText = aepsFragment.aadhaarInput.getText();
        Objects.requireNonNull(aadhaarText);
        String aadhaar = aadhaarText.toString().trim().replace("-", "");
        String mobile = AppUtils.fieldValue(aepsFragment.contactInput);
        String amount = AppUtils.fieldValue(aepsFragment.amountInput);
        String bankName = AppUtils.fieldValue(AepsMainFragment.bankNameInput);
        // Breaking out of this labelled block skips every later check and leaves isValid false.
        validation:
        {
            if (!AadhaarValidator.isValid(aadhaar)) {
                AppUtils.showFieldError(aepsFragment, R.string.aadhaarError, aepsFragment.aadhaarLayout);
            } else if (mobile.length() != 10) {
                AppUtils.showFieldError(aepsFragment, R.string.mobileError, aepsFragment.contactLayout);
            } else {
                String mobileNumber = AppUtils.fieldText(aepsFragment.contactInput);
                Pattern compile = Pattern.compile("^[6789]\\d{9}$");
                RegexState.pattern = compile;
                RegexState.matcher = compile.matcher(mobileNumber);
                // Besides the regex (first digit 6 to 9, then nine more digits), the text must be
                // non-blank, must not start with '0' and must be 10 characters long. So
                // "9876543210" passes and "5876543210" fails.
                if (!(mobileNumber.trim().length() > 0 && mobileNumber.charAt(0) != '0' && RegexState.matcher.matches() && mobileNumber.length() == 10)) {
                    AppUtils.showFieldError(aepsFragment, R.string.mobileError, aepsFragment.contactLayout);
                } else {
                    // Amount limits apply only to withdrawals; a statement goes straight to the
                    // bank check.
                    if (aepsFragment.transactionType.equals("Withdrawal")) {
                        if (amount.isEmpty() && amount.equalsIgnoreCase("")) {
                            AppUtils.showFieldError(aepsFragment, R.string.amountError, aepsFragment.amountLayout);
                            break validation;
                        }
                        Long enteredAmount = Long.valueOf(amount);
                        // The long is widened to double for these comparisons. The range is
                        // inclusive, so 100 and 10000 pass, while 99 shows the min error and 10001
                        // the max error.
                        if (!(enteredAmount.longValue() >= 100.0d)) {
                            AppUtils.showFieldError(aepsFragment, R.string.amountMinError, aepsFragment.amountLayout);
                            break validation;
                        }
                        if (!(enteredAmount.longValue() <= 10000.0d)) {
                            AppUtils.showFieldError(aepsFragment, R.string.amountMaxError, aepsFragment.amountLayout);
                            break validation;
                        }
                    }
                    // A blank bank name, or one equal to the last_used_banks label ignoring case,
                    // counts as no bank chosen.
                    if (bankName.equalsIgnoreCase("")) {
                        aepsFragment.bankLayout.setError(aepsFragment.getString(R.string.spinnerError));
                    } else if (bankName.isEmpty()) {
                        aepsFragment.bankLayout.setError(aepsFragment.getString(R.string.spinnerError));
                    } else if (bankName.equalsIgnoreCase(aepsFragment.getString(R.string.last_used_banks))) {
                        aepsFragment.bankLayout.setError(aepsFragment.getString(R.string.spinnerError));
                    } else {
                        aepsFragment.bankLayout.setError(null);
                        // Consent is checked last, so its alert appears only once every field is
                        // valid.
                        if (!aepsFragment.consentCheckBox.isChecked()) {
                            aepsFragment.showAlert(rootView, aepsFragment.getString(R.string.consentError));
                        } else {
                            isValid = Boolean.TRUE;
                        }
                    }
                }
            }
        }
        if (isValid) {
            // Values are read again from the fields rather than reusing the ones validated above.
            // Dashes are stripped from the Aadhaar number as before.
            String aadhaarNumber = this.owner.aadhaarInput.getText().toString().trim().replace("-", "");
            String mobileText = AppUtils.fieldText(this.owner.contactInput);
            String amountText = AppUtils.fieldText(this.owner.amountInput);
            String remark = AppUtils.fieldText(this.owner.remarkInput);
            String amountOrZero = amountText.length() <= 0 ? "0" : amountText;
            // A statement request always sends a zero amount
            String amountValue = !this.owner.balanceCard.isChecked() ? amountOrZero : "0";
            Fragment fragment = new ScannerTypeFragment();
            Bundle bundle = new Bundle();
            bundle.putString("aadhar_number", aadhaarNumber);
            bundle.putString("mobile", mobileText);
            // The bank id comes from the fragment's static selectedBankId, not from the bank name
            // checked above.
            bundle.putString("bank_id", AepsMainFragment.selectedBankId);
            bundle.putString("transaction_type", this.owner.transactionType);
            bundle.putString("IMEINo", this.owner.imeiNo);
            bundle.putString("latitude", this.owner.latitude);
            bundle.putString("longitude", this.owner.longitude);
            bundle.putString("amount", amountValue);
            bundle.putString("Remark", remark);
            fragment.setArguments(bundle);
            // The listener decides how the new fragment is shown; this method does nothing further
            // after the hand-off.
            this.owner.listener.onFragmentAttached(fragment);
        }
    }
}
