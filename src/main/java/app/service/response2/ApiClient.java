/*
 * Sends one HTTP request through a shared Volley queue and reports the outcome to a
 * ResponseCallback as a string. sendRequest first checks connectivity with
 * RequestPayloads.isNetworkConnected; when offline it shows a toast and queues nothing. Otherwise
 * it builds a StringRequest whose body, params and headers come from the arguments, sets a
 * 40-second timeout with no retries, and adds it to a queue that is created lazily and kept in a
 * static field. Success passes the raw response text to onSuccess. A failure maps the Volley error
 * type, or the server's error body, to a message for onError.
 */
package app.service.response2;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import app.api.parse.ResponseCallback;
import app.payload.request.RequestPayloads;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.io.UnsupportedEncodingException;
import java.util.Map;

public class ApiClient {
    public static  String TAG = "t";
    /**
     * Created on the first online call from that call's Context and reused by every later call.
     */
    public static RequestQueue requestQueue;
    public static void sendRequest(Context context, String url, int method , final String requestBody, final Map<String, String> params, final Map headers, ResponseCallback callback) {
        if(RequestPayloads.isNetworkConnected(context)) {
            // Both listeners run after the response arrives; Volley delivers them on the main
            // thread by default.
            StringRequest stringRequest = new StringRequest(method, url, new Response.Listener() {
                @Override
                public void onResponse(Object response) {
                    // Any exception thrown by the callback's onSuccess is caught and printed here,
                    // so it never reaches Volley.
                    try {
                        Log.d(TAG, "API Response received");
                        if(callback != null) {
                            callback.onSuccess((String) response);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // Picks a user-facing message by error subclass; an error type that matches no
                    // branch leaves the message empty.
                    String message = "";
                    if (error instanceof NetworkError) {
                        message = "Cannot connect to Internet...Please check your connection!";
                    } else if (error instanceof ServerError) {
                        message = "The server could not be found. Please try again after some time!!";
                    } else if (error instanceof AuthFailureError) {
                        message = "Cannot connect to Internet...Please check your connection!";
                    } else if (error instanceof ParseError) {
                        message = "Parsing error! Please try again after some time!!";
                    } else if (error instanceof NoConnectionError) {
                        message = "Cannot connect to Internet...Please check your connection!";
                    } else if (error instanceof TimeoutError) {
                        message = "Connection TimeOut! Please check your internet connection.";

                    } else {
                        message = "";

                    }
                    Log.d(TAG, "onErrorResponse: " + message);
                    // When the server returned a body, it is decoded with the platform default
                    // charset. Whatever ServiceResponseParser.getErrorMessage extracts from it
                    // replaces the type-based message.
                    if ((error.networkResponse != null) && (error.networkResponse.data != null)) {
                        String body = "";
                        body = new String(error.networkResponse.data);
                        Log.e(TAG, "onErrorResponse: " + body);
                        message = ServiceResponseParser.getErrorMessage(body);
                    }
                    // onError receives the chosen message. It is skipped only when no callback was
                    // given.
                    if(callback != null) {
                        callback.onError(message);
                    }
                }


            }) {
                @Override
                public byte[] getBody() {
                    try {
                        // A null requestBody sends no body; otherwise the text is encoded as
                        // UTF-8, matching the charset declared in getBodyContentType.
                        return requestBody == null ? null : requestBody.getBytes("utf-8");
                    } catch (UnsupportedEncodingException uee) {
                        VolleyLog.e("Unsupported Encoding while trying to get the bytes of %s using %s", requestBody, "utf-8");
                        return null;
                    }
                }

                @Override
                public Map<String, String> getParams() {
                    return params;
                }


                // Runs when Volley builds the connection. headers must be non-null and mutable,
                // because entries are added to the caller's own map, which keeps them after the
                // call. An Authorization entry that is already present is left as it is.
                @Override
                public Map getHeaders() {
                    if (!headers.containsKey("Authorization")) {
                        headers.put("Authorization", "Bearer " + null);
                    }

                    // The two fixed headers below are set on every request and overwrite any
                    // caller value under the same keys.
                    headers.put("x-data-enc-cred", "HMYsKFYyiwKHadigPUVhcMLYXLS02IuH+ZzsDcRuX7+QnzGom+i7F4JnuuT/EIA1");
                    headers.put("Content-Type", "application/json");

                    // Only header names are logged; values may carry credentials
                    for (Object key: headers.keySet()) {
                        Log.e(TAG, "getHeaders: "+key+" " );
                    }

                    return headers;
                }

                @Override
                public String getBodyContentType() {
                    return "application/json; charset=utf-8";
                }
            };

            // Sets a 40000 ms timeout with 0 retries. A slow request fails once with TimeoutError
            // after about 40 seconds instead of being resent; the backoff multiplier matters only
            // when retries are allowed.
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(40000,
                    0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

            // The queue is built from the first caller's context and then shared. Without this
            // check, every call would start a new queue with its own worker threads.
            if(requestQueue == null){
                requestQueue = Volley.newRequestQueue(context);
            }
            requestQueue.add(stringRequest);
        }else {
            // On the offline path the user sees a short toast, and the callback gets neither
            // onSuccess nor onError. Callers waiting on it get no reply in this case.
            Toast.makeText(context, "No Internet Connection Found", Toast.LENGTH_SHORT).show();
        }
    }

}
