/*
 * Handles the reply to MPosSaleFragment's status update. In every case it restores the Proceed
 * button and hides the progress bar; on failure it shows the error in a status dialog, while a
 * successful update is only logged.
 */
package app.ui.screens;

import android.util.Log;
import android.view.View;

import app.util2.AppUtils;
import app.api.parse.JsonResponseParser;
import app.api.parse.ResponseCallback;

public class StatusResponseCallback implements ResponseCallback {
    private final MPosSaleFragment statusFragment;

    public StatusResponseCallback(MPosSaleFragment fragment) {
        this.statusFragment = fragment;
    }

    @Override
    public void onSuccess(String response) {
        try {
            Log.e("onSuccessResponse: ", response);
            // The button is reset before the reply is parsed, so it is usable again even if
            // parsing throws below.
            statusFragment.proceedButton.setText("Proceed");
            statusFragment.proceedButton.setEnabled(true);
            statusFragment.progressBar.setVisibility(View.GONE);
            if (JsonResponseParser.isSuccess(response)) {
                Log.e(MPosSaleFragment.TAG, "onSuccess: UpdateStatus");
            } else {
                String error = JsonResponseParser.parseErrorMessage(response);
                if (error != null) {
                    AppUtils.showStatusDialog(statusFragment.context, "Error", error, 0);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(String error) {
        AppUtils.logError("onErrorResponse: ", error, MPosSaleFragment.TAG);
        statusFragment.proceedButton.setText("Proceed");
        statusFragment.proceedButton.setEnabled(true);
        statusFragment.progressBar.setVisibility(View.GONE);
        // A network error is also written to progressText, and the dialog appears only for a
        // non-null message.
        statusFragment.progressText.setText(error);
        if (error != null) {
            AppUtils.showStatusDialog(statusFragment.context, "Error", error, 0);
        }

    }
}
