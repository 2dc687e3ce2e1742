/*
 * Receives the outcome of a card sale run through an MPosSaleFragment's POS manager. On failure it
 * restores the Proceed button and shows the error detail with its status code. It then builds a
 * receipt from the sale amount with status code 99. On success it clears the form and parses a
 * receipt from the reply. It adds the mobile number, user id and merchant name, closes the POS
 * dialog and shows the receipt in a ReceiptDialog. Both outcomes pass their receipt and a reply
 * string to makeRecharge. onError only updates the progress text.
 */
package app.ui.screens;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import in.agent.avnspay.app.R;

import app.api.parse.JsonResponseParser;
import app.api.parse.PosCallback;
import app.model3.CardReceipt;
import app.model3.UserProfile;
import app.payment.ResponseData;

public class TransactionResponseListener implements PosCallback {

    public final MPosSaleFragment fragment;
    /**
     * The sale amount, copied into the failure receipt because there is no parsed reply in that
     * case.
     */
    public final String amount;
    /**
     * The profile that supplies the user id and display name for the success receipt.
     */
    public final UserProfile user;
    public TransactionResponseListener(MPosSaleFragment fragment, String amount, UserProfile user) {
        this.fragment = fragment;
        this.amount = amount;
        this.user = user;
    }

    @Override
    public void onFailure(ResponseData error) {
        fragment.proceedButton.setText("Proceed");
        fragment.proceedButton.setEnabled(true);
        fragment.progressBar.setVisibility(View.GONE);

        // For example, detail "Declined" with code "05" is shown as "Declined : 05".
        String failureText = error.detail + " : " + error.statusCode;
        fragment.progressText.setText(failureText);
        fragment.posManager.showMessage("Transaction Failed! \n" + failureText);
        fragment.posManager.setProgressVisible(fragment.context, false);
        fragment.posManager.setProcessing(true);

        // With no reply to parse, mid, tid and batch get "NA", and this path sets statusCode to
        // 99.
        CardReceipt failure = new CardReceipt();
        failure.mid = "NA";
        failure.tid = "NA";
        failure.amount = amount;
        failure.batchNo = "NA";
        failure.statusCode = "99";

        // Failure passes error.statusText as the reply string; success passes the raw result JSON.
        MPosSaleFragment.makeRecharge(fragment, failure, error.statusText);
    }

    @Override
    public void onError(String info) {
        fragment.progressText.setText(info);
    }

    @Override
    public void onSuccess(ResponseData result) {
        try {
            String resultJson = result.statusText;
            fragment.proceedButton.setText("Proceed");
            fragment.proceedButton.setEnabled(true);
            fragment.progressBar.setVisibility(View.GONE);

            String userId = user.userId;
            // The mobile number is read before the inputs are cleared below; reading it afterwards
            // would give an empty string.
            String mobile = fragment.mobileInput.getText().toString().trim();

            String merchantName = user.displayName;
            // When the profile has no display name, the app name is used as the merchant name.
            if (merchantName == null)
                merchantName = fragment.getContext().getString(R.string.app_name);

            fragment.amountInput.setText("");
            fragment.mobileInput.setText("");
            fragment.remarkInput.setText("");

            String TAG = MPosSaleFragment.TAG;
            Log.e(TAG, "onSuccess: " + resultJson);

            // A null receipt here would throw on the next line and end up in the catch.
            CardReceipt receipt = JsonResponseParser.parseCardReceipt(resultJson);
            receipt.mobileNo = mobile;
            receipt.userId = userId;
            receipt.merchantName = merchantName;

            // The POS dialog is closed before makeRecharge runs and the receipt dialog is shown.
            fragment.posManager.dialog.dismiss();

            MPosSaleFragment.makeRecharge(fragment, receipt, resultJson);

            ReceiptDialog dialogFragment = new ReceiptDialog();
            Bundle bundle = new Bundle();
            bundle.putParcelable("Transaction", receipt);
            dialogFragment.setArguments(bundle);
            // The cast requires the fragment's context to be an AppCompatActivity; any other
            // context throws and lands in the catch.
            dialogFragment.show(((androidx.appcompat.app.AppCompatActivity) fragment.context).getSupportFragmentManager(), TAG);

        } catch (Exception e) {
            // Any exception in the success path shows a generic message in the POS dialog's
            // progress text, hides its progress and sets processing.
            e.printStackTrace();
            TextView progressText = (TextView) fragment.posManager.dialog.findViewById(in.agent.avnspay.app.R.id.tvPosProgress);
            progressText.setText("OOPS! \nSomething went wrong");
            fragment.posManager.setProgressVisible(fragment.context, false);
            fragment.posManager.setProcessing(true);
        }
    }
}
