/*
 * Handles the transaction reply for DmtTransferFragment. On a success status it writes Transaction
 * Successful into the shared progress dialog, marks the status as succeeded and clears processing.
 * It then saves the next channel in fragment.label and calls requestDmt with the returned
 * transaction ID. Failed statuses and network errors write the reason into the dialog and mark the
 * status as failed.
 */
package app.dmt.ui;

import android.util.Log;
import android.view.View;
import android.widget.TextView;

import app.api.parse.ResponseCallback;
import app.service.response2.ServiceResponseParser;
import in.agent.avnspay.app.R;

public class TransactionCallback2 implements ResponseCallback {

    /**
     * Owning fragment whose button, progress bar, sharedState and label this callback updates.
     */
    public final DmtTransferFragment fragment;

    public TransactionCallback2(DmtTransferFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(String response) {

        try {
            Log.e(fragment.tag,"onSuccess: " + response);

            // Reset UI
            fragment.sendButton.setText("Next");
            fragment.sendButton.setEnabled(true);
            fragment.progressBar.setVisibility(View.GONE);

            if (response != null) {
                if (ServiceResponseParser.isSuccessResponse(response)) {
                    // Update dialog message
                    TextView statusLabel = fragment.sharedState.dialog.findViewById(R.id.tvPosProgress);
                    statusLabel.setText("Transaction Successful");

                    fragment.sharedState.updateStatus(fragment.activity,true);
                    // Success is the only path here that passes false to setProcessing; every
                    // failure path passes true.
                    fragment.sharedState.setProcessing(false);

                    // Get order ID
                    String orderId = ServiceResponseParser.getTransactionId(response);

                    // Set before requestDmt runs; BeneficiaryCallback reads fragment.label as the
                    // receipt's NextChannel.
                    fragment.label = ServiceResponseParser.getNextChannel(response);
                    DmtTransferFragment.requestDmt(fragment, orderId);

                } else {
                    // Show error description
                    String statusDesc = ServiceResponseParser.getErrorMessage(response);

                    // A null description leaves the dialog as it was.
                    if (statusDesc != null) {
                        fragment.sharedState.showMessage("Transaction Failed! \n" + statusDesc);
                        fragment.sharedState.updateStatus(fragment.activity,false);
                        fragment.sharedState.setProcessing(true);
                    }
                }
            }

        } catch (Exception e) {
            // An exception, such as a missing tvPosProgress view, is only printed and leaves the
            // dialog as it was.
            e.printStackTrace();
        }
    }

    @Override
    public void onError(String error) {

        // Reset UI
        fragment.progressBar.setVisibility(View.GONE);
        fragment.sendButton.setText("Next");
        fragment.sendButton.setEnabled(true);

        // A null error only resets the progress bar and button.
        if (error != null) {
            // Show error description
            fragment.sharedState.showMessage("Transaction Failed! \n" + error);
            fragment.sharedState.updateStatus(fragment.activity,false);
            fragment.sharedState.setProcessing(true);
        }
    }
}
