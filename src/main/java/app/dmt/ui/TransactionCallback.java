/*
 * Handles the reply to a transaction request made from DmtBeneficiaryRegistrationFragment, and
 * resets its submit button and progress bar first. On success it shows a success result that
 * cannot be cancelled in the fragment's progress dialog, stores the next channel in lastMessage
 * and fetches details for the returned transaction id. A failure shows an error dialog, or a
 * failure result that can be cancelled.
 */
package app.dmt.ui;

import android.util.Log;
import android.view.View;
import android.widget.TextView;

import in.agent.avnspay.app.R;

import app.util2.AppUtils;
import app.api.parse.ResponseCallback;
import app.service.response2.ServiceResponseParser;

public class TransactionCallback implements ResponseCallback {
    public final DmtBeneficiaryRegistrationFragment fragment;

    public TransactionCallback(DmtBeneficiaryRegistrationFragment owner) {
        this.fragment = owner;
    }

    @Override // app.service.response2.ResponseCallback
    /* 处理接口返回的成功结果。 */
    public void onSuccess(String successResponse) {
        try {
            Log.e(this.fragment.logTag, "onSuccess: " + successResponse);
            this.fragment.progressBar.setVisibility(View.GONE);
            this.fragment.submitButton.setText("Submit");
            this.fragment.submitButton.setEnabled(true);
            if (successResponse != null) {
                // On success the dialog's tvPosProgress text is replaced before showResult is
                // called, and the dialog is then made non-cancelable.
                if (ServiceResponseParser.isSuccessResponse(successResponse)) {
                    ((TextView) this.fragment.progressDialogHelper.dialog.findViewById(R.id.tvPosProgress)).setText("Transaction Successful");
                    this.fragment.progressDialogHelper.showResult(this.fragment.context, true);
                    this.fragment.progressDialogHelper.setCancelable(false);
                    String transactionId = ServiceResponseParser.getTransactionId(successResponse);
                    // TransactionListCallback later passes lastMessage to the receipt dialog as
                    // NextChannel.
                    this.fragment.lastMessage = ServiceResponseParser.getNextChannel(successResponse);
                    DmtBeneficiaryRegistrationFragment.fetchBeneficiary(this.fragment, transactionId);
                    // The return skips the error handling below for successful replies.
                    return;
                }
                // An unsuccessful reply shows a separate status dialog instead of a result in the
                // progress dialog, and only when an error message is found.
                String errorMessage = ServiceResponseParser.getErrorMessage(successResponse);
                if (errorMessage != null) {
                    AppUtils.showStatusDialog(this.fragment.context, "Error", errorMessage, 0);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override // app.service.response2.ResponseCallback
    /* 处理接口返回的失败反馈。 */
    public void onError(String errorMessage) {
        this.fragment.progressBar.setVisibility(View.GONE);
        this.fragment.submitButton.setText("Submit");
        this.fragment.submitButton.setEnabled(true);
        // With a null error message, only the button and progress bar are reset and the progress
        // dialog is left as it is.
        if (errorMessage != null) {
            this.fragment.progressDialogHelper.setMessage("Transaction Failed! \n" + errorMessage);
            this.fragment.progressDialogHelper.showResult(this.fragment.context, false);
            this.fragment.progressDialogHelper.setCancelable(true);
        }
    }
}
