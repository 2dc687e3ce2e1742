/*
 * Handles the server reply to a complaint status request made from a transaction list row.
 * Whichever way the call ends, it makes the row's layout visible again and hides its progress bar,
 * then shows a dialog. A success reply shows the action data under a title of "#" plus the tag,
 * and a failed reply shows its error message.
 */
package app.aeps.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import app.util2.AppUtils;
import app.aeps.api.ResponseCallback;
import app.aeps.api.ResponseUtils;

public class ComplaintStatusCallback implements ResponseCallback {
    public final AepsTransactionAdapter fragment;
    public final FrameLayout layout;
    public final ProgressBar progressBar;
    public final String tag;

    public ComplaintStatusCallback(AepsTransactionAdapter fragment, FrameLayout layout, ProgressBar progressBar, String tag) {
        this.fragment = fragment;
        this.layout = layout;
        this.progressBar = progressBar;
        this.tag = tag;
    }

    @Override
    public void onSuccess(String response) {
        try {
            layout.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);

            // A null or empty reply only restores the views and shows no dialog.
            if (response != null && !response.equalsIgnoreCase("")) {

                if (ResponseUtils.isSuccess(response)) {
                    String data = ResponseUtils.getActionData(response);
                    AppUtils.showStatusDialog(fragment.context, "#" + tag, "Status : " + data, "warning");
                } else {
                    String error = ResponseUtils.getErrorMessage(response);
                    if (error != null)
                        AppUtils.showStatusDialog(fragment.context, "Error", error, "error");
                }
            }
        } catch (Exception e) {
            // Parsing failures are only printed, so the user sees no dialog, though the views were
            // already restored above.
            e.printStackTrace();
        }
    }

    @Override
    public void onError(String error) {
        AppUtils.logError("onErrorResponse: ", error, AepsTransactionAdapter.TAG);

        layout.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);

        if (error != null)
            AppUtils.showStatusDialog(fragment.context, "Error", error, "error");
    }
}
