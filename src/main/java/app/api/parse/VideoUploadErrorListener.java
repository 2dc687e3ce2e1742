/*
 * Turns a failed video upload into one message for the callback. It matches UploadErrorListener:
 * the Volley error class chooses a fixed text, any server reply body overrides it through
 * JsonResponseParser, and no 401 sign-out happens here.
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

public class VideoUploadErrorListener implements Response.ErrorListener {

    public final ResponseCallback callback;

    public VideoUploadErrorListener(ApiRequester apiRequester, ResponseCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        String errorMessage = "";
        // Example: a TimeoutError with no reply gives "Connection TimeOut! Please check your
        // internet connection."; an unlisted class gives the empty string.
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


        // The reply bytes are decoded with the platform charset before parsing, and the parsed
        // text replaces the generic message.
        if (error.networkResponse != null && error.networkResponse.data != null) {
            String response = new String(error.networkResponse.data);
            Log.e(ApiRequester.TAG, "onErrorResponse: " + response);
            errorMessage = JsonResponseParser.parseErrorMessage(response);
        }

        // Without a callback the error is only logged.
        if (callback != null) {
            callback.onError(errorMessage);
        }
    }
}
