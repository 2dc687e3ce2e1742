/*
 * Turns the reply to a recharge status check into a dialog on the adapter's context. A success
 * reply shows the parsed action under the transaction id; any other reply shows the parsed error
 * message; a request error shows the error text.
 */
package app.ui.adapter;

import android.util.Log;

import app.util2.AppUtils;
import app.api.parse.JsonResponseParser;
import app.api.parse.ResponseCallback;

public class StatusCallback3 implements ResponseCallback {
    public final String transactionId;
    public final MobileHistoryAdapter adapter;

    public StatusCallback3(MobileHistoryAdapter adapter, String transactionId) {
        this.adapter = adapter;
        this.transactionId = transactionId;
    }

    @Override
    public void onSuccess(String response) {
        try {
            // A null or empty reply shows nothing; for id TX1 and action SUCCESS, the dialog title
            // is "#TX1" and the message "Status : SUCCESS".
            if (response != null && !response.equalsIgnoreCase("")) {
                if (JsonResponseParser.isSuccess(response)) {
                    String mAction = JsonResponseParser.parseActionData(response);
                    AppUtils.showStatusDialog(adapter.context, "#" + transactionId,
                            "Status : " + mAction, 2);
                } else {
                    String errorMessage = JsonResponseParser.parseErrorMessage(response);
                    if (errorMessage != null) {
                        AppUtils.showStatusDialog(adapter.context, "Error", errorMessage, 0);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(String error) {
        // Logged under MobileHistoryAdapter's tag; a null error is only logged, with no dialog.
        Log.e(MobileHistoryAdapter.TAG, "onErrorResponse: " + error);
        if (error != null) {
            AppUtils.showStatusDialog(adapter.context, "Error", error, 0);
        }
    }
}
