/*
 * Sends one HTTP request through a single shared Volley queue, with a JSON content type and a
 * UTF-8 string body. The outcome goes to a ResponseCallback through the success and error listener
 * wrappers. Network availability is checked first; when offline, nothing is queued and the
 * callback is not invoked. The user sees a toast and an error status dialog instead.
 */
package app.aeps.api;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import app.bbps.util.BbpsUtils;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.io.UnsupportedEncodingException;
import java.util.Map;

public class JsonRequestSender {
    /**
     * Created lazily on the first online call from the context passed then, and reused by every
     * later request.
     */
    public static RequestQueue requestQueue;
    public static String TAG = "r";

    /**
     * methodType is a Volley Request.Method constant. headers must be non-null and mutable,
     * because getHeaders writes into it, and those writes land in the caller's own map.
     */
    public static void sendJsonRequest(Context context, String URL, final int methodType, final String body,
                                       final Map<String, String> params, final Map headers,
                                       ResponseCallback responseCallback
    ) {

        boolean isConnected = BbpsUtils.isNetworkAvailable(context);

        if(isConnected) {

            StringRequest jsonRequest = new StringRequest(methodType, URL, new SuccessResponseListener(responseCallback), new ErrorResponseListener(responseCallback)) {


                @Override
                public Map<String, String> getParams() {
                    return params;

                }

                //This is for Headers If You Needed
                @Override
                public Map getHeaders() {
                    // A default Authorization entry is added only when the caller supplied none.
                    // Content-Type is overwritten with application/json on every call.
                    if (!headers.containsKey("Authorization")) {
                        headers.put("Authorization", "Bearer  null");
                    }
                    headers.put("Content-Type", "application/json");
                    for (Object header : headers.keySet()) {
                        // the bearer token is not written to the log
                        Object header_value = "Authorization".equals(header) ? "***" : headers.get(header);
                        Log.e(TAG, "getHeaders: " + header + " - " + header_value + " ");
                    }
                    return headers;

                }


                @Override
                public byte[] getBody() {
                    try {
                        // A null body sends no payload; otherwise the string is sent as its UTF-8
                        // bytes.
                        return body == null ? null : body.getBytes("utf-8");
                    } catch (UnsupportedEncodingException uee) {
                        VolleyLog.e("Unsupported Encoding while trying to get the bytes of %s using %s", body, "utf-8");
                        return null;
                    }
                }


                @Override
                public String getBodyContentType() {
                    return "application/json; charset=utf-8";
                }

            };

            // Sets a 20000 ms socket timeout with 0 retries, so a timed-out request goes straight
            // to the error listener. The 1.0 backoff multiplier has no effect when there are no
            // retries.
            jsonRequest.setRetryPolicy(new DefaultRetryPolicy(
                    20000,
                    0,
                    1.0f));

            if (requestQueue == null)
                requestQueue = Volley.newRequestQueue(context);

            requestQueue.add(jsonRequest);

        } else {
            Toast.makeText(context, "No Internet Connection Found", Toast.LENGTH_SHORT).show();
            AppUtils.showStatusDialog(context, "", "No Internet Connection Found", "error");
        }
    }
}
