/*
 * Turns a failed Volley request into a single text message for a ResponseCallback. It first picks
 * a generic text from the error's type and logs it. If the failure carried a response body, it
 * logs that body and replaces the text with the message ResponseUtils.getErrorMessage extracts
 * from it. When the callback is null, the message is only logged.
 */
package app.aeps.api;

import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;

public final class ErrorResponseListener implements Response.ErrorListener {
    public final ResponseCallback callback;

    @Override
    public final void onErrorResponse(VolleyError error) {
        // Stays empty when the error matches none of the listed types.
        String msg = "";
        if (error instanceof NetworkError) {
            msg = "Cannot connect to Internet...Please check your connection!";
        } else if (error instanceof ServerError) {
            msg = "The server could not be found. Please try again after some time!!";
        } else if (error instanceof AuthFailureError) {
            msg = "Cannot connect to Internet...Please check your connection!";
        } else if (error instanceof ParseError) {
            msg = "Parsing error! Please try again after some time!!";
        } else if (error instanceof NoConnectionError) {
            msg = "Cannot connect to Internet...Please check your connection!";
        } else if (error instanceof TimeoutError) {
            msg = "Connection TimeOut! Please check your internet connection.";
        }
        Log.e(JsonRequestSender.TAG, "onErrorResponse: " + msg);
        NetworkResponse networkResponse = error.networkResponse;
        // A body replaces the type-based text even when no message can be extracted from it; the
        // callback then receives an empty string.
        if (!(networkResponse == null || networkResponse.data == null)) {
            // The server's error body carries a more specific message
            String result = new String(error.networkResponse.data);
            Log.e(JsonRequestSender.TAG, "onErrorResponse: " + result);
            msg = ResponseUtils.getErrorMessage(result);
        }
        ResponseCallback responseCallback = callback;
        if (responseCallback != null) {
            responseCallback.onError(msg);
        }
    }

    public ErrorResponseListener(ResponseCallback callback) {
        this.callback = callback;
    }
}
