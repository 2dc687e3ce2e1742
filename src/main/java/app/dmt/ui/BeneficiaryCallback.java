/*
 * Handles a server reply for DmtTransferFragment. It first restores the Next button and hides the
 * progress bar, then either opens a ReceiptDialogFragment for the first parsed transaction item or
 * writes the server's error into the shared progress dialog. Empty replies and any exception while
 * handling a reply are passed to onError, so the button reset, message and failed status all come
 * from one path.
 */
package app.dmt.ui;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

import app.util2.AppUtils;
import app.model2.TransactionItem;
import app.api.parse.ResponseCallback;
import app.service.response2.ServiceResponseParser;

public class BeneficiaryCallback implements ResponseCallback {

    /**
     * Owning fragment; its button, progress bar, sharedState dialog, beneficiary, label, tag and
     * activity are all read or changed when a reply arrives.
     */
    public final DmtTransferFragment fragment;

    public BeneficiaryCallback(DmtTransferFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(String response) {
        try {
            // Reset UI
            fragment.sendButton.setText("Next");
            fragment.sendButton.setEnabled(true);
            fragment.progressBar.setVisibility(View.GONE);

            // Empty or null replies are reported as errors in the progress dialog.
            if (response != null && !response.equalsIgnoreCase("")) {
                Log.e("onSuccessResponse: ", response);

                boolean success = ServiceResponseParser.isSuccessResponse(response);
                // The shared dialog is dismissed for every non-empty reply, whichever way the
                // status check went.
                fragment.sharedState.dialog.dismiss();

                if (success) {
                    ArrayList<TransactionItem> beneficiaryItems = ServiceResponseParser.parseTransactionDetails(response);

                    // Only the first parsed item reaches the receipt; an empty list opens nothing
                    // and shows no message.
                    if (beneficiaryItems.size() > 0) {
                        ReceiptDialogFragment dialog = new ReceiptDialogFragment();
                        Bundle mArgs = new Bundle();
                        mArgs.putParcelable("Transaction", beneficiaryItems.get(0));
                        // NextChannel is fragment.label, which TransactionCallback2 sets from the
                        // transaction reply.
                        mArgs.putString("BeneficiaryID", fragment.beneficiary.beneficiaryId);
                        mArgs.putString("NextChannel", fragment.label);
                        mArgs.putBoolean("SendMore", true);
                        dialog.setArguments(mArgs);
                        // The cast requires the host activity to be an AppCompatActivity, and
                        // fragment.tag doubles as the dialog's fragment tag.
                        dialog.show(((AppCompatActivity) fragment.getActivity()).getSupportFragmentManager(), fragment.tag);
                    }

                } else {
                    String statusDesc = ServiceResponseParser.getErrorMessage(response);

                    // A null description leaves the dialog state unchanged, with only the button
                    // and progress bar reset.
                    if (statusDesc != null) {
                        Log.e(fragment.tag,"onSuccess: " + statusDesc);
                        fragment.sharedState.showMessage("Error! \n" + statusDesc);
                        fragment.sharedState.updateStatus(fragment.activity,false);
                        fragment.sharedState.setProcessing(true);
                    }
                }

            } else {
                Log.e(fragment.tag,"onSuccess: null response");
                // Routes through onError, so an empty reply gets the same reset, message and
                // failed status as a network error.
                onError("Empty response from server");
            }
        } catch (Exception e) {
            e.printStackTrace();
            // The progress dialog was dismissed above; it is shown again to carry the error.
            if (fragment.isAdded())
                fragment.sharedState.dialog.show();
            // onError resets the UI again and writes the message, which lands in the dialog shown
            // again just above.
            onError("Unable to process the transaction reply");
        }
    }

    @Override
    public void onError(String error) {
        // Reached from the network layer and from onSuccess; a null error only resets the button
        // and progress bar.
        AppUtils.logError("onErrorResponse: ", error, fragment.tag);

        // Reset UI
        fragment.sendButton.setText("Next");
        fragment.sendButton.setEnabled(true);
        fragment.progressBar.setVisibility(View.GONE);

        if (error != null) {
            // Show error description
            fragment.sharedState.showMessage("Error! \n" + error);
            fragment.sharedState.updateStatus(fragment.activity,false);
            fragment.sharedState.setProcessing(true);
        }
    }
}
