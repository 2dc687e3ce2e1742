/*
 * Handles the reply to a transaction details request for DmtBeneficiaryRegistrationFragment, and
 * resets its submit button and progress bar first in both outcomes. A successful, non-empty reply
 * dismisses the progress dialog and opens ReceiptDialogFragment for the first parsed transaction,
 * passing the fragment's referenceId and lastMessage. An unsuccessful reply or a transport error
 * is shown as a failure result in the progress dialog.
 */
package app.dmt.ui;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import java.util.ArrayList;

import androidx.appcompat.app.AppCompatActivity;
import app.model2.TransactionItem;
import app.api.parse.ResponseCallback;
import app.service.response2.ServiceResponseParser;
import app.util2.AppUtils;

public class TransactionListCallback implements ResponseCallback {
    public final DmtBeneficiaryRegistrationFragment fragment;

    public TransactionListCallback(DmtBeneficiaryRegistrationFragment owner) {
        this.fragment = owner;
    }

    @Override  // app.service.response2.ResponseCallback
    /* 处理接口返回的成功结果。 */
    public void onSuccess(String successResponse) {
        try {
            this.fragment.progressBar.setVisibility(View.GONE);
            this.fragment.submitButton.setText("Submit");
            this.fragment.submitButton.setEnabled(true);
            // An empty string is handled like null and is only logged.
            if (successResponse != null && !successResponse.equalsIgnoreCase("")) {
                Log.e("onSuccessResponse: ", successResponse);
                boolean isSuccessResponse = ServiceResponseParser.isSuccessResponse(successResponse);
                // The dismiss runs before the success check, so it happens for successful and
                // unsuccessful replies alike.
                this.fragment.progressDialogHelper.dialog.dismiss();
                if (isSuccessResponse) {
                    ArrayList<TransactionItem> transactionItemArrayList = ServiceResponseParser.parseTransactionDetails(successResponse);
                    // Only the first parsed transaction is shown; an empty list leaves the dialog
                    // closed and shows nothing else.
                    if (transactionItemArrayList.size() > 0) {
                        ReceiptDialogFragment complaintSelectFragment = new ReceiptDialogFragment();
                        Bundle bundle = new Bundle();
                        bundle.putParcelable("Transaction", transactionItemArrayList.get(0));
                        // referenceId goes in as BeneficiaryID, and lastMessage, stored by
                        // TransactionCallback, goes in as NextChannel; SendMore is true.
                        bundle.putString("BeneficiaryID", this.fragment.referenceId);
                        bundle.putString("NextChannel", this.fragment.lastMessage);
                        bundle.putBoolean("SendMore", true);
                        complaintSelectFragment.setArguments(bundle);
                        // The cast needs the fragment's activity to be an AppCompatActivity;
                        // logTag serves as the dialog tag.
                        complaintSelectFragment.show(((AppCompatActivity) this.fragment.getActivity()).getSupportFragmentManager(), this.fragment.logTag);
                        return;
                    }
                    return;
                }
                String errorMessage = ServiceResponseParser.getErrorMessage(successResponse);
                // An unsuccessful reply with no error message ends silently after the dialog is
                // dismissed.
                if (errorMessage != null) {
                    Log.e(this.fragment.logTag, "onSuccess: " + errorMessage);
                    // The message starts with "Error!" and a line break, and the result can then
                    // be cancelled.
                    this.fragment.progressDialogHelper.setMessage("Error! \n" + errorMessage);
                    this.fragment.progressDialogHelper.showResult(this.fragment.context, false);
                    this.fragment.progressDialogHelper.setCancelable(true);
                    return;
                }
                return;
            }
            Log.e(this.fragment.logTag, "onSuccess: null response");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override  // app.service.response2.ResponseCallback
    /* 处理接口返回的失败反馈。 */
    public void onError(String errorMessage) {
        // The error is logged through AppUtils.logError before the same UI reset as in onSuccess.
        AppUtils.logError("onErrorResponse: ", errorMessage, this.fragment.logTag);
        this.fragment.progressBar.setVisibility(View.GONE);
        this.fragment.submitButton.setText("Submit");
        this.fragment.submitButton.setEnabled(true);
        // A null error message skips the failure result and leaves only the reset.
        if (errorMessage != null) {
            this.fragment.progressDialogHelper.setMessage("Error! \n" + errorMessage);
            this.fragment.progressDialogHelper.showResult(this.fragment.context, false);
            this.fragment.progressDialogHelper.setCancelable(true);
        }
    }
}
