/*
 * Callback for the mark-as-read request of a notification: both the reply and the error are only
 * written to the log under the owning fragment's tag, and neither changes anything on screen.
 */
package app.ui.screens;

import android.util.Log;

import app.api.parse.ResponseCallback;

/**
 * Result of marking a notification as read: only logged, the details dialog opens either way.
 */
public class NotificationReadCallback implements ResponseCallback {
    public final NotificationFragment fragment;

    public NotificationReadCallback(NotificationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(String response) {
        // A successful reply is logged at error level too, the same as a failure.
        Log.e(fragment.tag, "onSuccessResponse: " + response);
    }

    @Override
    public void onError(String error) {
        Log.e(fragment.tag, "onErrorResponse: " + error);
    }
}
