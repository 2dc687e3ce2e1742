/*
 * Receives the result of a transaction status request started by
 * BbpsTransactionAdapter.checkStatus. On success or on error, it first puts the row's check-status
 * button back and hides the spinner. It then shows a dialog with either the status or the error
 * message.
 */
package app.bbps.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import app.service.response.ResultCallback;
import app.service.response.ServiceResponseParser;
import app.service.response.UiUtils;

import app.util2.AppUtils;

public class StatusCheckCallback implements ResultCallback {
    /**
     * The adapter is held only for its context, which the dialogs need.
     */
    public final BbpsTransactionAdapter adapter;
    public final FrameLayout layout;
    public final ProgressBar progressBar;
    /**
     * The transaction reference id that was queried, shown as the dialog title.
     */
    public final String tag;

    public StatusCheckCallback(BbpsTransactionAdapter adapter, FrameLayout flCheckStatus, ProgressBar progressBar, String tag) {
        this.adapter = adapter;
        this.layout = flCheckStatus;
        this.progressBar = progressBar;
        this.tag = tag;
    }

    @Override
    public void onSuccess(String result) {
        try {
            // Undoes the INVISIBLE/VISIBLE swap made by checkStatus.
            this.layout.setVisibility(View.VISIBLE);
            this.progressBar.setVisibility(View.GONE);
            // A null or empty response only restores the button and shows no dialog.
            if (result != null && !result.equalsIgnoreCase("")) {
                if (ServiceResponseParser.isServiceSuccess(result)) {
                    String status = ServiceResponseParser.getActionData(result);
                    // The dialog title is the reference id with a leading "#", so "AB12" becomes
                    // "#AB12". The body is "Status : " followed by the action data taken from the
                    // response.
                    AppUtils.showStatusDialog(this.adapter.context, "#" + this.tag, "Status : " + status, 3);
                } else {
                    String errorMessage = ServiceResponseParser.getServiceErrorMessage(result);
                    // A failed response with no error message shows no dialog, but the button has
                    // already been restored.
                    if (errorMessage != null) {
                        AppUtils.showStatusDialog(this.adapter.context, "Error", errorMessage, 0);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(String message) {
        AppUtils.logError("onErrorResponse: ", message, BbpsTransactionAdapter.TAG);
        // The button and spinner are restored on error as well, so the row can be checked again.
        this.layout.setVisibility(View.VISIBLE);
        this.progressBar.setVisibility(View.GONE);
        if (message != null) {
            AppUtils.showStatusDialog(this.adapter.context, "Error", message, 0);
        }
    }
}
