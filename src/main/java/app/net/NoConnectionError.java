package app.net;

import com.android.volley.NetworkError;
import com.android.volley.NetworkResponse;

/**
 * Only passes the response to the superclass; holds no state.
 */
public class NoConnectionError extends NetworkError {
    public NoConnectionError(NetworkResponse responseButton) {
        super(responseButton);
    }
}
