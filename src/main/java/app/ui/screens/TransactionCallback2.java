/*
 * Each instance serves one terminal transaction through the fragment, transaction id and user
 * profile passed to its constructor. A failure and a cash withdrawal both end in
 * MPosWithdrawFragment.submitRecharge, the failure with a placeholder receipt. A balance enquiry
 * only updates the result dialog held by posHelper, and onError only updates the progress text.
 * The failure and success paths restore the Proceed button and hide the progress bar before
 * showing a result.
 */
package app.ui.screens;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import app.api.parse.PosCallback;
import app.model3.CardReceipt;
import app.model3.UserProfile;
import app.payment.ResponseData;
import app.api.parse.JsonResponseParser;

import in.agent.avnspay.app.R;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Handles the card terminal result for MPosWithdrawFragment: resets the proceed controls and shows the
 * result dialog. A cash withdrawal is submitted and shows a receipt; any other transaction is
 * treated as a balance enquiry.
 */
public class TransactionCallback2 implements PosCallback {

    public final MPosWithdrawFragment owner;
    /**
     * Used only in the placeholder receipt built by onFailure.
     */
    public final String transactionId;
    /**
     * Supplies the agent name and shop name copied onto a successful receipt.
     */
    public final UserProfile request;

    public TransactionCallback2(MPosWithdrawFragment owner, String transactionId, UserProfile request) {
        this.owner = owner;
        this.transactionId = transactionId;
        this.request = request;
    }

    @Override
    public void onFailure(ResponseData response) {
        this.owner.proceedButton.setText("Proceed");
        this.owner.proceedButton.setEnabled(true);
        this.owner.progressBar.setVisibility(View.GONE);
        // Joins detail and status code; for example, a detail of Declined with status 51 gives
        // Declined : 51.
        String message = response.detail + " : " + response.statusCode;
        this.owner.progressText.setText(message);
        this.owner.posHelper.setMessage("Transaction Failed! \n" + message);
        this.owner.posHelper.showResult(this.owner.context, false);
        this.owner.posHelper.setCancelable(true);
        // A placeholder receipt with NA fields and response code 99 is submitted together with the
        // response's status text.
        CardReceipt mCardReceipt = new CardReceipt();
        mCardReceipt.retrievalReferenceNumber = "NA";
        mCardReceipt.stan = "NA";
        mCardReceipt.transactionId = this.transactionId;
        mCardReceipt.cardNumber = "NA";
        mCardReceipt.responseCode = "99";
        MPosWithdrawFragment.submitRecharge(this.owner, mCardReceipt, response.statusText);
    }

    @Override
    public void onError(String message) {
        // Only the progress text changes; the button, progress bar and dialog stay as they are.
        this.owner.progressText.setText(message);
    }

    @Override
    public void onSuccess(ResponseData responseData) {
        try {
            // statusText carries the terminal payload that parseCardReceipt reads below.
            String response = responseData.statusText;

            Log.e(MPosWithdrawFragment.TAG, "onSuccess: " + response);
            this.owner.proceedButton.setText("Proceed");
            this.owner.proceedButton.setEnabled(true);
            this.owner.progressBar.setVisibility(View.GONE);
            String message = this.request.name;
            // Read before the inputs are reset below, since that reset clears the mobile field.
            String mobile = this.owner.mobileInput.getText().toString().trim();
            String heading = this.request.shopName;
            // Falls back to the app_name string when the profile has no shop name.
            if (heading == null) {
                heading = this.owner.getContext().getString(R.string.app_name);
            }
            // Inputs are reset for the next transaction: amount back to 500, mobile and remark
            // cleared.
            this.owner.amountInput.setText("500");
            this.owner.mobileInput.setText("");
            this.owner.remarkInput.setText("");
            CardReceipt mCardReceipt = JsonResponseParser.parseCardReceipt(response);
            mCardReceipt.mobileNo = mobile;
            mCardReceipt.agentName = message;
            mCardReceipt.shopName = heading;
            if (this.owner.isCashWithdrawal) {
                // The progress dialog is dismissed and the receipt submitted, then shown in a
                // ReceiptDialog under the Transaction key. The cast requires the fragment's
                // context to be an AppCompatActivity; otherwise the catch below reports a failure.
                this.owner.posHelper.dialog.dismiss();
                MPosWithdrawFragment.submitRecharge(this.owner, mCardReceipt, response);
                ReceiptDialog fragment = new ReceiptDialog();
                Bundle args = new Bundle();
                args.putParcelable("Transaction", mCardReceipt);
                fragment.setArguments(args);
                AppCompatActivity activity = (AppCompatActivity) this.owner.context;
                fragment.show(activity.getSupportFragmentManager(), MPosWithdrawFragment.TAG);
            } else {
                // A response code of 00, compared ignoring case, counts as success and shows the
                // parsed balance.
                if (mCardReceipt.responseCode.compareToIgnoreCase("00") == 0) {
                    this.owner.posHelper.setMessage("Balance Enquiry \n" + mCardReceipt.balanceAmount);
                    this.owner.posHelper.showResult(this.owner.context, true);
                    this.owner.posHelper.setCancelable(true);
                } else {
                    // The failure text goes straight into the dialog's tvPosProgress view instead
                    // of through setMessage.
                    TextView textView = this.owner.posHelper.dialog.findViewById(in.agent.avnspay.app.R.id.tvPosProgress);
                    textView.setText("Transaction Failed! \nFailed to fetch balance");
                    this.owner.posHelper.showResult(this.owner.context, false);
                    this.owner.posHelper.setCancelable(true);
                }
            }
        } catch (Exception e) {
            // Any exception while parsing or showing the result restores the controls and reports
            // an unreadable terminal response.
            e.printStackTrace();
            this.owner.proceedButton.setText("Proceed");
            this.owner.proceedButton.setEnabled(true);
            this.owner.progressBar.setVisibility(View.GONE);
            this.owner.posHelper.setMessage("Transaction Failed! \nUnable to read terminal response");
            this.owner.posHelper.showResult(this.owner.context, false);
            this.owner.posHelper.setCancelable(true);
        }
    }
}
