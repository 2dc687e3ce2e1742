/*
 * Passes a successful upload reply, the String made by MultipartRequest, to onSuccess; the
 * callback must not be null.
 */
package app.api.parse;

import com.android.volley.Response;

public class UploadSuccessListener implements Response.Listener {

    public final ResponseCallback callback;

    public UploadSuccessListener(ApiRequester apiRequester, ResponseCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onResponse(Object response) {
        callback.onSuccess((String) response);
    }
}
