/*
 * Pairs a request's result with its error. Both are fixed at construction, and only the
 * intermediate flag, false by default, can change afterwards.
 */
package app.net;

import com.android.volley.VolleyError;

/**
 * A parsed response of a request: either the result or the error (this copy's name for Volley's
 * Response).
 */
public class NetworkResponse<T> {
    public final T result;
    public final VolleyError error;
    public boolean intermediate = false;

    public NetworkResponse(T result, VolleyError error) {
        this.result = result;
        this.error = error;
    }
}
