/*
 * Handles the server reply to an mPOS withdrawal request. Both the success and error paths first
 * hide the progress bar and restore the Proceed button. They then either start the transaction
 * with the returned action data or show a failure result through the fragment's POS helper.
 */
package app.ui.screens;

import android.util.Log;
import android.view.View;

import app.api.parse.JsonResponseParser;
import app.api.parse.ResponseCallback;

public class TransactionCallback implements ResponseCallback {

    public final MPosWithdrawFragment fragment;

    public TransactionCallback(MPosWithdrawFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(String response) {
        try {
            Log.e("onSuccessResponse: ", response);

            // Hide progress and revert button text
            fragment.progressBar.setVisibility(View.GONE);
            // The button is restored before parsing, so it is usable again even if parsing throws
            // below.
            fragment.proceedButton.setText("Proceed");
            fragment.proceedButton.setEnabled(true);

            if (JsonResponseParser.isSuccess(response)) {

                String action = JsonResponseParser.parseActionData(response);
                Log.e(MPosWithdrawFragment.TAG, "onSuccess: " + action);

                // An empty action string ends the flow here with no message.
                if (!action.isEmpty()) {
                    MPosWithdrawFragment.performTransaction(fragment, action);
                }

            } else {
                String msg = JsonResponseParser.parseErrorMessage(response);
                // With no parsable error message, no result is shown.
                if (msg != null) {
                    fragment.posHelper.setMessage("Transaction Failed! \n" + msg);
                    fragment.posHelper.showResult(fragment.context, false);
                    fragment.posHelper.setCancelable(true);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(String error) {
        Log.e(MPosWithdrawFragment.TAG, "onErrorResponse: " + error);

        // Hide progress and revert button text
        fragment.progressBar.setVisibility(View.GONE);
        fragment.proceedButton.setText("Proceed");
        fragment.proceedButton.setEnabled(true);

        // A null error leaves only the restored button and hidden progress bar.
        if (error != null) {
            fragment.posHelper.setMessage("Transaction Failed! \n" + error);
            fragment.posHelper.showResult(fragment.context, false);
            fragment.posHelper.setCancelable(true);
        }
    }

}
