/*
 * Handles the service-charge reply for DmtTransferFragment. It first restores the Next button and
 * hides the progress bar. On success it stores the charge in fragment.extraAmount and opens the
 * service charge dialog. On a failed status or a network error, it writes the reason into the
 * shared progress dialog and marks the status as failed.
 */
package app.dmt.ui;

import android.util.Log;
import android.view.View;
import android.widget.TextView;

import app.api.parse.ResponseCallback;
import app.service.response2.ServiceResponseParser;
import in.agent.avnspay.app.R;

public class ServiceChargeCallback2 implements ResponseCallback {

    /**
     * Owning fragment whose button, progress bar, sharedState and extraAmount this callback
     * updates.
     */
    public final DmtTransferFragment fragment;

    public ServiceChargeCallback2(DmtTransferFragment fragment) {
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

            // A null reply only resets the button and progress bar.
            if (response != null) {
                if (ServiceResponseParser.isSuccessResponse(response)) {
                    // Close progress dialog
                    fragment.sharedState.dialog.dismiss();

                    // Show Service Charge Dialog
                    fragment.extraAmount = ServiceResponseParser.getServiceCharge(response);
                    // The message is the rupee string resource, then the charge, then the fixed
                    // sentence, e.g. a charge of 10 is followed directly by " service charge will
                    // be applicable...".
                    DmtTransferFragment.showServiceChargeDialog(fragment, fragment.activity,"Service Charge",
                            fragment.getResources().getString(R.string.rupee) + fragment.extraAmount
                                    + " service charge will be applicable for this transaction");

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
            e.printStackTrace();

            // Show error description
            TextView tvProgress = fragment.sharedState.dialog.findViewById(R.id.tvPosProgress);
            // Writes straight into the dialog's tvPosProgress view rather than through
            // showMessage; any exception after the button reset ends here.
            tvProgress.setText("Transaction Failed! \nSomething went wrong.");

            fragment.sharedState.updateStatus(fragment.activity,false);
            fragment.sharedState.setProcessing(true);
        }
    }

    @Override
    public void onError(String error) {

        // Reset UI
        fragment.sendButton.setText("Next");
        fragment.sendButton.setEnabled(true);
        fragment.progressBar.setVisibility(View.GONE);

        // A null error only resets the button and progress bar.
        if (error != null) {
            fragment.sharedState.showMessage("Error! \n" + error);
            fragment.sharedState.updateStatus(fragment.activity,false);
            fragment.sharedState.setProcessing(true);
        }
    }
}
