/*
 * Checks the business-details form on BusinessDetailsFragment in a fixed order and puts an error
 * on the layout of the first field that fails. When every check passes, it disables Next, shows
 * the progress bar and runs a RegistrationRequestTask 400 ms later. PAN and GST are optional: an
 * empty field skips both of its checks.
 */
package app.ui.screens;

import android.os.Handler;
import android.view.View;

import java.util.regex.Pattern;

import app.api.parse.ValidationUtils;
import app.util2.AppUtils;

public final class SubmitClickListener implements View.OnClickListener {
    public final BusinessDetailsFragment owner;

    public SubmitClickListener(BusinessDetailsFragment owner) {
        this.owner = owner;
    }

    public final void onClick(View view) {
        BusinessDetailsFragment fragment = this.owner;
        // Only the first failing check sets an error; errors set on other layouts by earlier
        // clicks are not cleared here.
        boolean valid = false;
        if (AppUtils.isInputEmpty(fragment.businessNameInput)) {
            fragment.businessNameLayout.setError("Please enter valid business name");
        } else if (AppUtils.trimmedLength(fragment.businessNameInput) < 3) {
            fragment.businessNameLayout.setError("Please enter valid business name");
        } else if (AppUtils.trimmedLength(fragment.addressInput) < 3) {
            fragment.addressLayout.setError("Please enter valid address");
        } else if (fragment.userId == null) {
            fragment.pinCodeLayout.setError("Please enter valid pincode");
        } else if (!fragment.pincodeFilled) {
            fragment.pinCodeLayout.setError("Service currently not available in your area");
        } else if (!AppUtils.isInputEmpty(fragment.panInput) && ValidationUtils.checkPanNumber(fragment.panInput.getText().toString().trim())) {
            fragment.panLayout.setError("Please enter valid pancard number");
        } else if (!AppUtils.isInputEmpty(fragment.panInput) && !fragment.panValid) {
            fragment.panLayout.setError("This pancard is already taken");
        } else if (!AppUtils.isInputEmpty(fragment.gstInput)
                && !(ValidationUtils.matcher = (ValidationUtils.pattern = Pattern.compile("\\d{2}[A-Z]{5}\\d{4}[A-Z]{1}[A-Z\\d]{1}[Z]{1}[A-Z\\d]{1}"))
                        .matcher(AppUtils.trimmedText(fragment.gstInput))).matches()) {
            fragment.gstLayout.setError("Please enter valid gst number");
        } else if (!AppUtils.isInputEmpty(fragment.gstInput) && !fragment.gstAvailable) {
            fragment.gstLayout.setError("This gst no is already taken");
        } else if (fragment.selectedBank == null) {
            fragment.bankLayout.setError("Please select bank");
        } else if (AppUtils.isInputEmpty(fragment.accountHolderInput)) {
            fragment.accountHolderLayout.setError("Please enter valid account holder name");
        } else if (AppUtils.trimmedLength(fragment.accountHolderInput) < 3) {
            fragment.accountHolderLayout.setError("Please enter valid account holder name");
        } else if (AppUtils.trimmedLength(fragment.accountNumberInput) < 9) {
            fragment.accountNumberLayout.setError("Please enter valid account number");
        } else {
            valid = true;
        }
        if (valid) {
            // The button is emptied and disabled before the delayed task so the form cannot be
            // sent twice.
            fragment.nextButton.setText("");
            fragment.progressBar.setVisibility(View.VISIBLE);
            fragment.nextButton.setEnabled(false);
            new Handler().postDelayed(new RegistrationRequestTask(fragment), 400);
        }
    }
}
