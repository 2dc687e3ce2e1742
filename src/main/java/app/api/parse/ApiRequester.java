/*
 * Sends JSON string requests and multipart uploads through the shared Volley queue held by
 * AppController, and hands the outcome to a ResponseCallback. sendRequest first checks
 * connectivity, then builds an anonymous StringRequest whose listeners turn a reply into
 * onSuccess, or into a readable message for onError. An HTTP 401 also empties the stored
 * UserMaster rows and opens LoginScreen. Header maps passed in are changed in place when headers
 * are built, so they must be mutable and not null. The upload methods build a MultipartRequest and
 * wire it to the matching success and error listener classes.
 */
package app.api.parse;

import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import android.widget.Toast;

import app.database.DatabaseHelper;
import app.payload.request.RequestPayloads;
import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;
import in.agent.avnspay.app.activity.LoginScreen;
import in.agent.avnspay.app.utils.AppController;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.Map;

public class ApiRequester {
    /**
     * Log tag, also passed to AppController with each queued request; the upload listener classes
     * log under it too.
     */
    public static String TAG = "a0";

    /**
     * When offline, nothing is queued and the callback is never called; only a toast appears. url
     * and method go straight to Volley, for example Request.Method.POST.
     */
    public static void sendRequest(final Context context,
                                   String url,
                                   int method,
                                   final String body,
                                   final Map<String, String> params,
                                   final Map httpParams,
                                   final ResponseCallback callback) {

        if (RequestPayloads.isInternetAvailable(context)) {
            StringRequest request = new StringRequest(method, url,
                new Response.Listener() {
                    @Override
                    public void onResponse(Object response) {
                        try {
                            // A failing cast or an exception thrown inside onSuccess is caught and
                            // printed here, so it never reaches the error path.
                            String result = (String) response;
                            Log.d(TAG, "API Response received");
                            if (callback != null) {
                                callback.onSuccess(result);
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        String errorMessage = "";
                        if (error != null) {
                            if (error.networkResponse != null) {
                                // A 401 signs the user out: the UserMaster table is emptied and
                                // the login screen started, yet the error still goes on to the
                                // callback below.
                                if (error.networkResponse.statusCode == 401) {
                                    Log.e(TAG, "onErrorResponse: Session Timeout");
                                    // Session Timeout
                                    DatabaseHelper databaseHelper = new DatabaseHelper(context);
                                    SQLiteDatabase db = databaseHelper.getWritableDatabase();
                                    db.delete("UserMaster", null, null);

                                    Intent intent = new Intent(context, LoginScreen.class);
                                    // FLAG_ACTIVITY_CLEAR_TOP removes activities above an existing
                                    // LoginScreen in the task instead of stacking another one.
                                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    context.startActivity(intent);
                                }
                            }


                            // Each Volley error class picks a fixed message, and a class not
                            // listed leaves the empty string. Example: a TimeoutError with no
                            // reply yields "Connection TimeOut! Please check your internet
                            // connection."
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
                                //TimeoutError

                                errorMessage = "Connection TimeOut! Please check your internet connection.";

                            }

                            Log.e(TAG, "onErrorResponse: " + errorMessage);
                        }

                        // A reply body takes priority: its bytes are decoded with the platform
                        // charset and JsonResponseParser's result replaces the generic text, so a
                        // 401 with a JSON body reports the server's own message.
                        if (error.networkResponse != null && error.networkResponse.data != null) {
                            String response = new String(error.networkResponse.data);
                            Log.e(TAG, "onErrorResponse: " + response);
                            errorMessage = JsonResponseParser.parseErrorMessage(response);
                        }


                        if (callback != null) {
                            callback.onError(errorMessage);
                        }
                    }
                }) {
                    @Override
                    public byte[] getBody() {
                        try {
                            // A null body sends no payload; otherwise the string goes out as UTF-8
                            // bytes, so "é" becomes two bytes.
                            return body == null ? null : body.getBytes("utf-8");
                        } catch (UnsupportedEncodingException uee) {
                            VolleyLog.e("Unsupported Encoding while trying to get the bytes of %s using %s", body, "utf-8");
                            return null;
                        }
                    }

                    @Override
                    public Map<String, String> getParams() {
                        return params;
                    }

                    /**
                     * Passing some request headers
                     */
                    @Override
                    public Map getHeaders() {

                        // An Authorization value supplied by the caller is kept; a Bearer value is
                        // added only when the key is missing.
                        if (!httpParams.containsKey("Authorization")) {
                            httpParams.put("Authorization", "Bearer " + null);
                        }


                        // These two headers overwrite any caller values under the same keys each
                        // time Volley asks for headers.
                        httpParams.put("x-data-enc-cred", "HMYsKFYyiwKHadigPUVhcMLYXLS02IuH+ZzsDcRuX7+QnzGom+i7F4JnuuT/EIA1");
                        httpParams.put("Content-Type", "application/json");


                        // Only header names are logged, never their values.
                        for (Object key : httpParams.keySet()) {
                            Log.e(TAG, "getHeaders: " + key + " ");
                        }

                        return httpParams;
                    }

                    @Override
                    public String getBodyContentType() {
                        // Agrees with the Content-Type header set above, so both tell the server
                        // the body is JSON.
                        return "application/json; charset=utf-8";
                    }

                };

            // Volley performs the call off the main thread and invokes the listeners later; this
            // method returns at once.
            AppController.getInstance().addToRequestQueue(request, TAG);
        } else {
            Toast.makeText(context, "No Internet Connection Found", Toast.LENGTH_SHORT).show();
        }
    }

    public static void request(Context context, String url, int method, String body,
                               Map<String, String> params, Map httpParams, ResponseCallback callback) {
        // Delegates unchanged to sendRequest.
        sendRequest(context, url, method, body, params, httpParams, callback);
    }

    /**
     * Unlike sendRequest, uploads skip the connectivity check and the 401 sign-out, and errors go
     * through UploadErrorListener. httpParams is changed in place and must not be null.
     */
    public void uploadFile(final String url, final File fileName, final long fileSize, String key, Map httpParams, final ResponseCallback callback) {

        httpParams.put("x-data-enc-cred", "HMYsKFYyiwKHadigPUVhcMLYXLS02IuH+ZzsDcRuX7+QnzGom+i7F4JnuuT/EIA1");
        httpParams.put("Accept", "*/*");

        // key becomes the multipart field name and the file goes out with MultipartRequest's
        // default image/gif type; fileSize becomes the byte total for progress.
        Request volleyMultipartRequest = new MultipartRequest(url, new UploadErrorListener(this, callback),
            new UploadSuccessListener(this, callback), fileName, fileSize, null, httpParams, key, null);

        AppController.getInstance().addToRequestQueue(volleyMultipartRequest, TAG);

    }

    public void uploadVideo(final String url, final File fileName, final long fileSize, String key, Map httpParams, final ResponseCallback callback) {

        httpParams.put("x-data-enc-cred", "HMYsKFYyiwKHadigPUVhcMLYXLS02IuH+ZzsDcRuX7+QnzGom+i7F4JnuuT/EIA1");
        httpParams.put("Accept", "*/*");

        // Same as uploadFile, except the file part is typed video/mp4 and the video listener
        // classes receive the result.
        Request sendVideo = new MultipartRequest(url, new VideoUploadErrorListener(this, callback),
            new VideoUploadSuccessListener(this, callback), fileName, fileSize, null, httpParams, key, null, "video/mp4");

        AppController.getInstance().addToRequestQueue(sendVideo, TAG);

    }


}
