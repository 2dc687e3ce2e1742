/*
 * Base type for a request. Subclasses supply deliverResponse and deliverError, while callers set
 * the plain canceled and delivered flags, which are only read here.
 */
package app.net;

import android.util.Log;

import com.android.volley.VolleyError;

/**
 * A queued request with its delivery callbacks (this copy's name for Volley's Request).
 */
public abstract class DeviceCallback<T> {
    public boolean canceled;
    public boolean delivered;

    public void markDelivered() {
        this.delivered = true;
    }

    public void addMarker(String tag) {
        Log.d("DeviceCallback", tag);
    }

    public boolean isCanceled() {
        return this.canceled;
    }

    /**
     * Only logs the tag through addMarker and changes neither flag.
     */
    public void finish(String tag) {
        addMarker(tag);
    }

    public abstract void deliverResponse(T response);

    public abstract void deliverError(VolleyError error);
}
