/*
 * Turns a failed file upload into one message for the callback. The Volley error class picks a
 * fixed text, and a server reply body replaces it through JsonResponseParser. onError is called
 * only if a callback exists. Unlike sendRequest's error listener, it does no 401 sign-out.
 */
package app.api.parse;

import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;

public class UploadErrorListener implements Response.ErrorListener {

    public final ResponseCallback callback;

    public UploadErrorListener(ApiRequester apiRequester, ResponseCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        String errorMessage = "";
        // A class not listed, such as a plain VolleyError, leaves the empty string, which is what
        // the callback gets if there is also no body.
        if (error instanceof NetworkError) {
            errorMessage = "Cannot connect to Internet...Please check your connection!";
        } else if (error instanceof ServerError) {
            errorMessage = "The server could not be found. Please try again after some time!!";
        } else if (error instanceof AuthFailureError) {
            errorMessage = "Cannot connect to Internet...Please check your connection!";
        } else if (error instanceof ParseError) {
            errorMessage = "Parsing error! Please try again after some time!!";
        } else if (error instanceof NoConnectionError) {
            errorMessage = "Cannot connect to Internet...Please check your connection!";
        } else if (error instanceof TimeoutError) {
            errorMessage = "Connection TimeOut! Please check your internet connection.";
        }
        Log.e(ApiRequester.TAG, "onErrorResponse: " + errorMessage);

        // A body takes priority: a ServerError carrying a JSON reply reports the parsed server
        // message instead of the "could not be found" text.
        if (error.networkResponse != null && error.networkResponse.data != null) {
            String response = new String(error.networkResponse.data);
            Log.e(ApiRequester.TAG, "onErrorResponse: " + response);
            errorMessage = JsonResponseParser.parseErrorMessage(response);
        }

        // With a null callback the error is only logged.
        if (callback != null) {
            callback.onError(errorMessage);
        }
    }
}
