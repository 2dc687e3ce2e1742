/*
 * Handles the response to a status check for one row of WalletTransactionAdapter. It holds the
 * row's layout and progress bar, the transaction tag, and the row position captured when the
 * request was made. On success or error it shows the layout again, hides the progress bar and
 * shows a dialog with the result. When the success message is recognised, it rewrites that row's
 * status and redraws only that row.
 */
package app.ui.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import app.util2.AppUtils;
import app.api.parse.JsonResponseParser;
import app.api.parse.ResponseCallback;
import app.model3.AccountStatement;

public class TransactionStatusCallback implements ResponseCallback {

    public final WalletTransactionAdapter adapter;
    public final FrameLayout              layout;
    public final ProgressBar              progressBar;
    /**
     * Shown in the status dialog title, prefixed with "#".
     */
    public final String                   tag;
    /**
     * Index into adapter.transactions that the status update writes to.
     */
    public final int                      position;

    public TransactionStatusCallback(
            WalletTransactionAdapter adapter, FrameLayout layout, ProgressBar progressBar, String tag, int position
    ) {
        this.adapter     = adapter;
        this.layout      = layout;
        this.progressBar = progressBar;
        this.tag         = tag;
        this.position    = position;
    }

    @Override
    public void onSuccess(String response) {
        try {
            // The row is restored before parsing, so the spinner stops even if parsing throws.
            layout.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
            // A null or empty response leaves the row unchanged and shows no dialog.
            if (response != null && !response.equalsIgnoreCase("")) {
                if (JsonResponseParser.isSuccess(response)) {
                    String status = JsonResponseParser.parseActionData(response);

                    AppUtils.showStatusDialog(adapter.context, "#" + tag, "Status : " + status, 2);

                    AccountStatement accountStatement = adapter.transactions.get(position);

                    // Map the returned status message to the status shown in the list
                    String newStatus = null;
                    // The checks run in order and the first phrase found wins; contains is
                    // case-sensitive. For example, "Transaction pending at bank" gives "Pending".
                    // An unknown message keeps the old status, though the dialog has already shown
                    // it.
                    if (status.contains("Transaction successful")) {
                        newStatus = "Successful";
                    } else if (status.contains("Transaction fail")) {
                        newStatus = "Rejected";
                    } else if (status.contains("Transaction pending")) {
                        newStatus = "Pending";
                    } else if (status.contains("Invalid Transaction")) {
                        newStatus = "Rejected";
                    } else if (status.contains("Error in checking status")) {
                        newStatus = "Pending";
                    }

                    if (newStatus != null) {
                        accountStatement.status = newStatus;
                        // The same object is written back at its position, and notifyItemChanged
                        // rebinds only that row.
                        adapter.transactions.set(position, accountStatement);
                        adapter.notifyItemChanged(position);
                    }
                } else {
                    // The response reports failure, so its error text, if any, is shown instead of
                    // a status.
                    String error = JsonResponseParser.parseErrorMessage(response);
                    if (error != null) {
                        AppUtils.showStatusDialog(adapter.context, "Error", error, 0);
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onError(String error) {
        // The request itself failed; the error is logged under the adapter's tag and the row is
        // restored as in onSuccess.
        app.util2.AppUtils.logError("onErrorResponse: ", error, WalletTransactionAdapter.TAG);
        layout.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        if (error != null) {
            AppUtils.showStatusDialog(adapter.context, "Error", error, 0);
        }
    }
}
