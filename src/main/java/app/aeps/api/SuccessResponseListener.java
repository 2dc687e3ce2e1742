/*
 * Passes a Volley success body, cast to String, to a ResponseCallback; when the callback is null,
 * the only effect is a log line.
 */
package app.aeps.api;

import android.util.Log;

import com.android.volley.Response;

public final class SuccessResponseListener implements Response.Listener {
    public final ResponseCallback callback;

    @Override
    public final void onResponse(Object response) {
        String result = (String) response;
        try {
            Log.d("API Response : ", "received");
            ResponseCallback responseCallback = callback;
            if (responseCallback != null) {
                responseCallback.onSuccess(result);
            }
        } catch (Exception e) {
            // Exceptions from the callback's onSuccess end here, where they are printed and not
            // passed on.
            e.printStackTrace();
        }
    }

    public SuccessResponseListener(ResponseCallback callback) {
        this.callback = callback;
    }
}
