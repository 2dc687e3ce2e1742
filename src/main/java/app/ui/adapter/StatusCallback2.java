/*
 * Handles the reply to a status request from a TransactionAdapter2 row. On either outcome it makes
 * the row's layout visible again, hides the progress bar and shows the result in a dialog built
 * with the host adapter's context. Success shows the parsed action data titled "#" plus title; a
 * reply marked failed shows its parsed error message, if one exists.
 */
package app.ui.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import app.util2.AppUtils;
import app.api.parse.JsonResponseParser;
import app.api.parse.ResponseCallback;

public class StatusCallback2 implements ResponseCallback {
    public final TransactionAdapter2 host;
    public final FrameLayout layout;
    public final ProgressBar progressBar;
    public final String title;

    public StatusCallback2(TransactionAdapter2 host, FrameLayout layout, ProgressBar progressBar, String title) {
        this.host = host;
        this.layout = layout;
        this.progressBar = progressBar;
        this.title = title;
    }

    @Override
    public void onSuccess(String response) {
        try {
            // Views are restored first, so an exception while parsing still leaves the row usable;
            // the catch only prints the exception.
            layout.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
            // A null or empty reply restores the views without any dialog.
            if (response != null && !response.equalsIgnoreCase("")) {
                if (JsonResponseParser.isSuccess(response)) {
                    String message = JsonResponseParser.parseActionData(response);
                    AppUtils.showStatusDialog(host.context, "#" + title, "Status : " + message, 2);
                } else {
                    String errorMessage = JsonResponseParser.parseErrorMessage(response);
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
        // The error text is logged under TransactionAdapter2's tag before the views are restored;
        // the dialog opens only when the text is not null.
        AppUtils.logError("onErrorResponse: ", errorResponse, TransactionAdapter2.TAG);
        layout.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        if (errorResponse != null) {
            AppUtils.showStatusDialog(host.context, "Error", errorResponse, 0);
        }
    }
}
