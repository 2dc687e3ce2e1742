/*
 * Receives the reply to a status request made from the transaction history list and shows it in a
 * dialog. Both outcomes first reveal the layout and hide the progress bar. A successful reply then
 * shows its action data under the request tag, while a failed reply or a transport error shows the
 * error text.
 */
package app.dmt.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import app.service.response2.FormUtils;
import app.api.parse.ResponseCallback;
import app.service.response2.ServiceResponseParser;
import app.util2.AppUtils;

public class StatusCallback implements ResponseCallback {

    public final TransactionHistoryAdapter screen;
    public final FrameLayout layout;
    public final ProgressBar progressBar;
    public final String requestTag;

    public StatusCallback(TransactionHistoryAdapter screen, FrameLayout relativeLayout, ProgressBar progressBar, String requestTag) {
        this.screen = screen;
        this.layout = relativeLayout;
        this.progressBar = progressBar;
        this.requestTag = requestTag;
    }

    @Override
    public void onSuccess(String responseBody) {
        try {
            layout.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
            // A null or empty body leaves the screen restored but shows no dialog.
            if (responseBody != null && !responseBody.equalsIgnoreCase("")) {
                boolean isSuccess = ServiceResponseParser.isSuccessResponse(responseBody);
                if (isSuccess) {
                    String status = ServiceResponseParser.getActionData(responseBody);
                    // For example, a requestTag of ABC123 and a status of SUCCESS give the title
                    // #ABC123 and the message Status : SUCCESS.
                    AppUtils.showStatusDialog(screen.context, "#" + requestTag, "Status : " + status, 2);
                } else {
                    String userError = ServiceResponseParser.getErrorMessage(responseBody);
                    if (userError != null)
                        AppUtils.showStatusDialog(screen.context, "Error", userError, 0);
                }
            }
        } catch (Exception e) {
            // Parsing failures are only printed; the layout and progress bar were already reset
            // above.
            e.printStackTrace();
        }
    }

    @Override
    public void onError(String message) {
        AppUtils.logError("onErrorResponse: ", message, TransactionHistoryAdapter.TAG);
        layout.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        if (message != null)
            AppUtils.showStatusDialog(screen.context, "Error", message, 0);
    }
}
