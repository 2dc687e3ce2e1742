package app.aeps.api;

import android.util.Log;

import c.b.b.t;
import c.b.b.u;
import c.b.b.v;

public final class ErrorResponseListener implements c.b.b.q.a_2 {
    public final ResponseCallback callback;

    @Override
    public final void onErrorResponse(v error) {
        // Stays empty when the error matches none of the types below, so the callback can receive
        // an empty message.
        String msg = "";
        if (error instanceof c.b.b.k_2) {
            msg = "Cannot connect to Internet...Please check your connection!";
        } else if (error instanceof t) {
            msg = "The server could not be found. Please try again after some time!!";
        } else if (error instanceof c.b.b.a_2) {
            msg = "Cannot connect to Internet...Please check your connection!";
        } else if (error instanceof c.b.b.n) {
            msg = "Parsing error! Please try again after some time!!";
        } else if (error instanceof c.b.b.m) {
            msg = "Cannot connect to Internet...Please check your connection!";
        } else if (error instanceof u) {
            msg = "Connection TimeOut! Please check your internet connection.";
        }
        Log.e(ErrorReporter.TAG, "onErrorResponse: " + msg);
        c.b.b.l_2 networkResponse = error.b;
        // A message from the server's body replaces the type-based one, even when parsing it
        // yields an empty string.
        if (!(networkResponse == null || networkResponse.b == null)) {
            // The server's error body carries a more specific message
            String result = new String(error.b.b);
            Log.e(ErrorReporter.TAG, "onErrorResponse: " + result);
            msg = ResponseUtils.getErrorMessage(result);
        }
        ResponseCallback responseCallback = callback;
        // A null callback is allowed; the error is then only logged.
        if (responseCallback != null) {
            responseCallback.onError(msg);
        }
    }

    public ErrorResponseListener(ResponseCallback callback) {
        this.callback = callback;
    }
}
