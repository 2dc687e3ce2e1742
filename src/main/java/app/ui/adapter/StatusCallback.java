/*
 * Receives the reply to a transaction status request started from a TransactionAdapter row. Either
 * outcome first shows the row's check-status button again and hides its spinner, then shows a
 * dialog through the adapter's context: the parsed action text headed by the transaction id on
 * success, or the parsed or transport error text on failure.
 */
package app.ui.adapter;

import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import app.util2.AppUtils;
import app.api.parse.JsonResponseParser;
import app.api.parse.ResponseCallback;

public class StatusCallback implements ResponseCallback
{
    private final TransactionAdapter adapter;
    private final FrameLayout layout;
    private final ProgressBar progressBar;
    private final String transactionId;

    public StatusCallback(TransactionAdapter adapter, FrameLayout layout, ProgressBar progressBar, String transactionId) {
        this.adapter = adapter;
        this.layout = layout;
        this.progressBar = progressBar;
        this.transactionId = transactionId;
    }

    @Override
    public void onSuccess(String response) {
        try {
            Log.e(TransactionAdapter.TAG, "onSuccess: " + response);
            layout.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
            // A null or empty reply only restores the button; no dialog appears.
            if (response != null) {
                if (!response.equalsIgnoreCase("")) {
                    if (JsonResponseParser.isSuccess(response)) {
                        String actionText = JsonResponseParser.parseActionData(response);

                        AppUtils.showStatusDialog(adapter.context, "#" + transactionId, "Status : " + actionText, 2);

                    } else {
                        String errorMessage = JsonResponseParser.parseErrorMessage(response);
                        // When no error message can be parsed, no dialog is shown.
                        if (errorMessage != null)
                            AppUtils.showStatusDialog(adapter.context, "Error", errorMessage, 0);
                    }
                }
            }
        } catch (Exception e) {
            // Parsing or dialog failures are printed and dropped; the button is already visible
            // again by then.
            e.printStackTrace();
        }
    }

    @Override
    public void onError(String error) {
        Log.e(TransactionAdapter.TAG, "onErrorResponse: " + error);
        layout.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);

        if (error != null)
            AppUtils.showStatusDialog(adapter.context, "Error", error, 0);
    }
}
