/*
 * Handles the server reply for NotificationFragment. A reply that the parser marks as failed, and
 * that has a parsed message, opens an error dialog on the owner's activity. Transport errors are
 * only logged under the owner's tag.
 */
package app.ui.screens;

import android.util.Log;

import app.util2.AppUtils;
import app.api.parse.JsonResponseParser;
import app.api.parse.ResponseCallback;

public class AepsResponseCallback implements ResponseCallback {
    public final NotificationFragment owner;

    public AepsResponseCallback(NotificationFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(String response) {
        try {
            Log.e("onSuccessResponse: ", response);
            // A successful reply changes nothing in the UI. A failed reply whose parser message is
            // null is dropped without any feedback.
            if (!JsonResponseParser.isSuccess(response)) {
                String message = JsonResponseParser.parseErrorMessage(response);
                if (message != null) {
                    AppUtils.showStatusDialog(owner.activity, "Error", message, 0);
                }
            }
        } catch (Exception xe) {
            // Any exception from logging, parsing or building the dialog is printed and swallowed,
            // so a malformed reply shows nothing to the user.
            xe.printStackTrace();
        }
    }

    @Override
    public void onError(String error) {
        AppUtils.logError("onErrorResponse: ", error, owner.tag);
    }
}
