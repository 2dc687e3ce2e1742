/*
 * Handles the submit tap of a bank-account form whose IFSC, account number and account name fields
 * are static members of BankSelectFragment. Checks run in a fixed order, and only the first
 * failing one shows its snackbar message. When all pass, the button is emptied and disabled with
 * the progress bar shown, and 400 ms later the form is posted as JSON to the add-bank URL, with
 * SubmitResponseListener handling the reply.
 */
package app.ui.screens;

import android.os.Handler;
import android.util.Log;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

import com.android.volley.Request;
import app.api.parse.ApiRequester;
import app.api.parse.PreferenceManager2;
import app.api.urls.ApiUrls;
import app.payload.request.RequestPayloads;

import app.util2.AppUtils;

public class SubmitBankDetailsClickListener implements View.OnClickListener {
    public final BankSelectFragment owner;

    public SubmitBankDetailsClickListener(BankSelectFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        boolean isValid = true;

        if (owner.selectedBank == null) {
            isValid = false;
            owner.showSnackbar("Select Bank");
        } else if (AppUtils.trimmedLength(BankSelectFragment.ifscCodeEdit) <= 0) {
            isValid = false;
            owner.showSnackbar("Please enter valid IFSC Code");
        } else if (AppUtils.isEmpty(BankSelectFragment.accountNumberEdit)) {
            isValid = false;
            owner.showSnackbar("Please enter Account Number");
        } else if (AppUtils.trimmedLength(BankSelectFragment.accountNumberEdit) < 9) {
            isValid = false;
            owner.showSnackbar("Please enter valid Account Number");
        } else if (AppUtils.isEmpty(BankSelectFragment.accountNameEdit)) {
            isValid = false;
            owner.showSnackbar("Please enter valid Account Name");
        }

        if (isValid) {
            owner.submitButton.setText("");
            owner.progressBar.setVisibility(View.VISIBLE);
            owner.submitButton.setEnabled(false);

            // new Handler() binds to the calling thread's looper, which for a click is the UI
            // thread.
            final Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        PreferenceManager2 preferenceManager = new PreferenceManager2(owner.context);

                        Map<String, String> mHeaders = new HashMap<>();
                        mHeaders.put("Authorization", "Bearer " + PreferenceManager2.getUserToken());

                        Map<String, String> mParams = new HashMap<>();

                        // Values are read when the delayed task runs, so edits made during the 400
                        // ms are the ones sent.
                        String ifscCode = BankSelectFragment.ifscCodeEdit.getText().toString().trim();
                        String accountNumber = BankSelectFragment.accountNumberEdit.getText().toString().trim();
                        String accountName = BankSelectFragment.accountNameEdit.getText().toString().trim();

                        String mRequestBody = RequestPayloads.buildBankAccountJson(owner.selectedBank.bankId, owner.selectedBank.bankName, ifscCode, accountNumber, accountName);
                        Log.e(BankSelectFragment.TAG, "Body: " + mRequestBody);

                        String mURL = ApiUrls.addBankSaveUrl;
                        Log.e(BankSelectFragment.TAG, "mURL: " + mURL);

                        ApiRequester.sendRequest(owner.context, mURL, Request.Method.POST, mRequestBody, mParams, mHeaders, new SubmitResponseListener(owner));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, 400);
        }
    }
}
