/*
 * Receives the reply to a transaction status request made from a row. Both callbacks first put the
 * row's check-status frame back and hide its progress bar. They then show a dialog with the parsed
 * status or an error message, using the owner adapter's context. A reply that yields nothing to
 * show still restores the views.
 */
package app.ui.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import app.util2.AppUtils;
import app.api.parse.JsonResponseParser;
import app.api.parse.ResponseCallback;


public class TransactionStatusCallback2 implements ResponseCallback {
    public final FrameLayout layout;
    public final ProgressBar progressBar;
    public final AepsHistoryAdapter owner;
    public final String transactionId;

    /**
     * The frame and progress bar belong to the row that started the request. They are held here so
     * the reply can restore that row.
     */
    public TransactionStatusCallback2(AepsHistoryAdapter owner, FrameLayout layout, ProgressBar progressBar, String transactionId) {
        this.owner = owner;
        this.layout = layout;
        this.progressBar = progressBar;
        this.transactionId = transactionId;
    }

    @Override
    public void onSuccess(String response) {
        try {
            // The views are restored before parsing, so a parse failure caught below still leaves
            // the button usable.
            layout.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
            // A null or empty reply only restores the views and shows no dialog.
            if (response != null && !response.equalsIgnoreCase("")) {
                if (JsonResponseParser.isSuccess(response)) {
                    String status = JsonResponseParser.parseActionData(response);
                    // The title is the transaction id with a leading "#". For example, id "TX1"
                    // gives "#TX1" and a body of "Status : " plus the parsed value.
                    AppUtils.showStatusDialog(owner.context, "#" + transactionId, "Status : " + status, 2);
                } else {
                    String mErrorMessage = JsonResponseParser.parseErrorMessage(response);
                    // No dialog appears when no error message can be parsed from the reply.
                    if (mErrorMessage != null) {
                        AppUtils.showStatusDialog(owner.context, "Error", mErrorMessage, 0);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(String response) {
        // Unlike onSuccess, this path is not wrapped in a try block, so an exception here reaches
        // the caller.
        AppUtils.logMessage("onErrorResponse: ", response, AepsHistoryAdapter.TAG);
        layout.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        // The raw error text is shown as the dialog body, and a null response shows no dialog.
        if (response != null) {
            AppUtils.showStatusDialog(owner.context, "Error", response, 0);
        }
    }
}
