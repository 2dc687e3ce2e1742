/*
 * Sends one HTTP request through Volley and reports the outcome to a ResultCallback. It only
 * builds a request when BbpsUtils reports a network; otherwise it shows a toast and never calls
 * the callback. On success the raw response text goes to onSuccess. On failure the error type
 * picks a generic message, which a message parsed from the server's error body replaces when a
 * body exists. The request is a StringRequest whose body, headers and content type come from
 * overrides, and all requests share one static queue.
 */
package app.service.response;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import app.bbps.util.BbpsUtils;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Request;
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
    public static String TAG = "p";
    /**
     * Created lazily from the first context passed to sendRequest, then reused by every later
     * request.
     */
    public static RequestQueue requestQueue;

    /**
     * httpmethod is a Volley Request.Method value. headervals is changed in place by getHeaders,
     * so it must be a mutable, non-null map. A null callback means results are dropped.
     */
    public static void sendRequest(final Context context, final String url, int httpmethod, String jsonObjVal, Map<String, String> params, final Map headervals, final ResultCallback callback)
    {
        if(BbpsUtils.isNetworkAvailable(context)) {
            Request<String> jsonObjRequest = new StringRequest(httpmethod, url,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            // An exception thrown by the callback is caught and printed here, so
                            // it does not escape into Volley's delivery code.
                            try {

                                Log.d(TAG, "API Response received");
                                if (callback != null) {
                                    callback.onSuccess(response);
                                }

                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }

                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {

                            // Stays empty for any VolleyError subtype not matched below; the
                            // instanceof checks run in order and the first match wins.
                            String errormsg = "";

                            if (error instanceof NetworkError) {
                                errormsg = "Cannot connect to Internet...Please check your connection!";
                            } else if (error instanceof ServerError) {
                                errormsg = "The server could not be found. Please try again after some time!!";
                            } else if (error instanceof AuthFailureError) {
                                errormsg = "Cannot connect to Internet...Please check your connection!";
                            } else if (error instanceof ParseError) {
                                errormsg = "Parsing error! Please try again after some time!!";
                            } else if (error instanceof NoConnectionError) {
                                errormsg = "Cannot connect to Internet...Please check your connection!";
                            } else if (error instanceof TimeoutError) {
                                errormsg = "Connection TimeOut! Please check your internet connection.";
                            }

                            app.util2.AppUtils.logError("onErrorResponse: ", errormsg, TAG);

                            // When the server returned a body, its parsed message overrides the
                            // generic text chosen above, whatever the error type.
                            if(error.networkResponse!=null && error.networkResponse.data!=null){

                                // Decodes with the platform default charset, since no charset is
                                // given.
                                String responseBody = new String( error.networkResponse.data );

                                Log.e(TAG, "onErrorResponse: "+ responseBody);

                                String errorMessage = ServiceResponseParser.getServiceErrorMessage(responseBody);
                                errormsg = errorMessage;
                            }

                            if (callback != null) {
                                callback.onError(errormsg);
                            }
                        }
                    }) {
                @Override
                public byte[] getBody() {
                    try {
                        // A null jsonObjVal sends the request with no body; otherwise the body is
                        // the string's UTF-8 bytes.
                        return jsonObjVal == null ? null : jsonObjVal.getBytes("utf-8");
                    } catch (UnsupportedEncodingException uee) {
                        VolleyLog.e("Unsupported Encoding while trying to get the bytes of %s using %s", jsonObjVal, "utf-8");
                        return null;
                    }
                }

                @Override
                public Map<String, String> getParams(){

                    return params;
                }

                @Override
                public Map getHeaders() {
                    // Authorization is added only if the caller did not supply one. The two
                    // headers below are written on every call, replacing any caller values.
                    if(!headervals.containsKey("Authorization")) {
                        headervals.put("Authorization", "Bearer " + null);
                    }
                    headervals.put("x-data-enc-cred", "HMYsKFYyiwKHadigPUVhcMLYXLS02IuH+ZzsDcRuX7+QnzGom+i7F4JnuuT/EIA1");
                    headervals.put("Content-Type", "application/json");

                    // only header names are logged; values may hold credentials
                    for (Object key : headervals.keySet()) {
                        Log.e(TAG, "getHeaders: "+key+" " );
                    }
                    return headervals;
                }

                @Override
                public String getBodyContentType() {
                    return "application/json; charset=utf-8";
                }
            };

            // 40000 ms timeout, 0 retries and backoff multiplier 1.0, so a request gets a single
            // attempt of at most 40 seconds.
            jsonObjRequest.setRetryPolicy(new DefaultRetryPolicy(40000, 0, 1.0F));
            if (requestQueue == null)
                requestQueue = Volley.newRequestQueue(context);

            requestQueue.add(jsonObjRequest);
        } else {
            Toast.makeText(context,"No Internet Connection Found",Toast.LENGTH_SHORT).show();
        }
    }
}
