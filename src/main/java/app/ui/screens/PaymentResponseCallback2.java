/*
 * Handles the reply to a sale request for MPosSaleFragment, and each reply first hides progressBar
 * and resets proceedButton to an enabled "Proceed". A successful reply with non-empty action data
 * is handed to MPosSaleFragment.makeTransaction. A failed reply, or a transport error that carries
 * a message, shows a failure result through posManager and makes it cancelable.
 */
package app.ui.screens;

import android.util.Log;
import android.view.View;

import app.api.parse.JsonResponseParser;
import app.api.parse.ResponseCallback;

public class PaymentResponseCallback2 implements ResponseCallback {

    public final MPosSaleFragment fragment;

    public PaymentResponseCallback2(MPosSaleFragment mPosSaleFragment) {
        this.fragment = mPosSaleFragment;
    }

    @Override
    public void onSuccess(String response) {
        try {
            Log.e("onSuccessResponse: ", response);
            this.fragment.progressBar.setVisibility(View.GONE);
            this.fragment.proceedButton.setText("Proceed");
            this.fragment.proceedButton.setEnabled(true);
            // A success whose action data is empty ends here with no further change to the UI.
            if (JsonResponseParser.isSuccess(response)) {
                String trnxDetails = JsonResponseParser.parseActionData(response);
                Log.e(MPosSaleFragment.TAG, "onSuccess: " + trnxDetails);
                if (!trnxDetails.isEmpty()) {
                    MPosSaleFragment.makeTransaction(this.fragment, trnxDetails);
                    return;
                }
                return;
            }
            // A null parsed message leaves posManager untouched, so the button reset above is the
            // only visible change.
            String message = JsonResponseParser.parseErrorMessage(response);
            if (message != null) {
                this.fragment.posManager.setMessage("Transaction Failed! \n"+message);
                this.fragment.posManager.showResult(this.fragment.context, false);
                this.fragment.posManager.setCancelable(true);
            }
        } catch (Exception e) {
            // Exceptions are only printed, and no failure result is shown for them.
            e.printStackTrace();
        }
    }

    @Override
    public void onError(String result) {
        Log.e(MPosSaleFragment.TAG, "onErrorResponse: " + result);

        this.fragment.progressBar.setVisibility(View.GONE);
        this.fragment.proceedButton.setText("Proceed");
        this.fragment.proceedButton.setEnabled(true);
        if (result != null) {
            this.fragment.posManager.setMessage("Transaction Failed! \n"+result);
            this.fragment.posManager.showResult(this.fragment.context, false);
            this.fragment.posManager.setCancelable(true);
        }
    }
}
