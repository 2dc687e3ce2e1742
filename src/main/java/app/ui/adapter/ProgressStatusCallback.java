/*
 * Handles the reply to a status request started from a SaleTransactionAdapter2 row. On success or
 * error it shows the row's layout again, hides its progress bar and reports the result in a status
 * dialog built with the host adapter's context. A successful reply shows its action data under a
 * heading of "#" plus title; a reply marked as failed shows its parsed error message, if any. The
 * raw reply is logged under SaleTransactionAdapter2's tag.
 */
package app.ui.adapter;

import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import app.util2.AppUtils;
import app.api.parse.JsonResponseParser;
import app.api.parse.ResponseCallback;

public class ProgressStatusCallback implements ResponseCallback {
    public final SaleTransactionAdapter2 host;
    public final FrameLayout layout;
    public final ProgressBar progressBar;
    public final String title;

    public ProgressStatusCallback(SaleTransactionAdapter2 host, FrameLayout layout, ProgressBar progressBar, String title) {
        this.host = host;
        this.layout = layout;
        this.progressBar = progressBar;
        this.title = title;
    }

    @Override
    public void onSuccess(String response) {
        try {
            String TAG = SaleTransactionAdapter2.TAG;
            Log.e(TAG, "onSuccess: " + response);

            // Views are restored before parsing, so the row leaves its loading state even if
            // parsing throws below.
            layout.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
            // A null or empty reply only restores the views and opens no dialog.
            if (response != null && !response.equalsIgnoreCase("")) {
                if (JsonResponseParser.isSuccess(response)) {
                    String message = JsonResponseParser.parseActionData(response);
                    AppUtils.showStatusDialog(host.context, "#" + title, "Status : " + message, 2);
                } else {
                    String errorMessage = JsonResponseParser.parseErrorMessage(response);
                    // No dialog opens when no error message can be parsed from the reply.
                    if (errorMessage != null) {
                        AppUtils.showStatusDialog(host.context, "Error", errorMessage, 0);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(String errorResponse) {
        String TAG = SaleTransactionAdapter2.TAG;
        AppUtils.logError("onErrorResponse: ", errorResponse, SaleTransactionAdapter2.TAG);
        layout.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        // A null error text skips the dialog, but the views have already been restored.
        if (errorResponse != null) {
            AppUtils.showStatusDialog(host.context, "Error", errorResponse, 0);
        }
    }
}
