/*
 * VolleyError built from a network response; getMessage returns the superclass message unchanged.
 */
package app.net;

import com.android.volley.NetworkResponse;
import com.android.volley.VolleyError;

public class RequestError extends VolleyError {
    public RequestError(NetworkResponse responseButton) {
        super(responseButton);
    }

    @Override
    public String getMessage() {
        return super.getMessage();
    }
}
