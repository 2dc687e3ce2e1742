/*
 * Receives the reply to one row's check-status request and shows the result. It keeps that row's
 * button and spinner from checkStatus, and both callbacks first make the button visible and hide
 * the spinner, so the row returns to its idle look whatever the reply. A reply that parses as
 * success shows a dialog titled with "#" and the transaction id. A failed one shows the parsed
 * error message only when there is one.
 */
package app.ui.adapter;

import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import app.util2.AppUtils;
import app.api.parse.JsonResponseParser;
import app.api.parse.ResponseCallback;

public class StatusResponseHandler implements ResponseCallback {

    public final SaleTransactionAdapter adapter;
    public final FrameLayout layout;
    public final ProgressBar progressBar;
    public final String transactionId;

    public StatusResponseHandler(SaleTransactionAdapter adapter, FrameLayout layout, ProgressBar progressBar, String transactionId) {
        this.adapter = adapter;
        this.layout = layout;
        this.progressBar = progressBar;
        this.transactionId = transactionId;
    }

    @Override
    public void onSuccess(String response) {

        try {

            Log.e(SaleTransactionAdapter.LOG_TAG, "onSuccess: " + response);

            // The button is restored before any parsing, so even if parsing throws, the row can be
            // checked again.
            layout.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);

            // A null or empty reply ends here: the button is back, but no dialog appears.
            if (response == null || response.equalsIgnoreCase("")) {
                return;
            }

            if (JsonResponseParser.isSuccess(response)) {

                String actionText = JsonResponseParser.parseActionData(response);

                // For transaction "TX1" with action text "Success", the dialog title is "#TX1" and
                // the message is "Status : Success".
                AppUtils.showStatusDialog(adapter.context, "#" + transactionId,
                    "Status : " + actionText, 2);
            } else {

                String errorMessage = JsonResponseParser.parseErrorMessage(response);

                // A failed reply without a parsable error message shows no dialog at all.
                if (errorMessage != null) {

                    AppUtils.showStatusDialog(adapter.context, "Error",
                        errorMessage, 0);

                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(String response) {

        app.util2.AppUtils.logError("onErrorResponse: ", response, SaleTransactionAdapter.LOG_TAG);

        layout.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);

        // A null error reply is only logged; the button has already been restored.
        if (response != null) {

            AppUtils.showStatusDialog(adapter.context, "Error", response, 0);
        }
    }
}
