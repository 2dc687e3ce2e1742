/*
 * Handles the reply to a VideoKycDetailsFragment document request, hiding documentProgress on
 * every path. A success reply stores the action data in filePath, while a failure reply changes
 * nothing else and shows no message. A network error opens a "Message" status dialog with the
 * error text.
 */
package app.ui.screens;

import android.util.Log;
import android.view.View;

import app.util2.AppUtils;
import app.api.parse.JsonResponseParser;
import app.api.parse.ResponseCallback;

public class RegistrationCallback implements ResponseCallback {
    @Override
    public void onSuccess(String response) {
        try {
            Log.e("onSuccessResponse: ", response);
            fragment.documentProgress.setVisibility(View.GONE);
            // On a failure reply filePath keeps its previous value, which is null if no earlier
            // request succeeded.
            if (JsonResponseParser.isSuccess(response))
                fragment.filePath = JsonResponseParser.parseActionData(response);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(String error) {
        AppUtils.logError("onErrorResponse: ", error, "REGISTRATION");
        fragment.documentProgress.setVisibility(View.GONE);
        // The error text is passed to the dialog even when it is null.
        AppUtils.showStatusDialog(fragment.context, "Message", error, 2);
    }

    public final VideoKycDetailsFragment fragment;

    public RegistrationCallback(VideoKycDetailsFragment fragment) {
        this.fragment = fragment;
    }
}
