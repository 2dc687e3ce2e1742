/*
 * Holds retry settings: an initial timeout, a retry cap and a backoff multiplier. The no-argument
 * form uses 2500 ms, one retry and a multiplier of 1.0, and the retry count starts at zero.
 */
package app.net;

public class DefaultRetryPolicy implements AudioTransport {
    public static final int DEFAULT_INITIAL_TIMEOUT = 2500;
    public final float backoffMultiplier;
    public int currentRetryCount;
    public int currentTimeoutMs;
    public final int maxNumRetries;

    public DefaultRetryPolicy() {
        this.currentTimeoutMs = DEFAULT_INITIAL_TIMEOUT;
        this.maxNumRetries = 1;
        this.backoffMultiplier = 1.0f;
    }

    public DefaultRetryPolicy(int initialTimeoutMs, int maxNumRetries, float backoffMultiplier) {
        this.currentTimeoutMs = initialTimeoutMs;
        this.maxNumRetries = maxNumRetries;
        this.backoffMultiplier = backoffMultiplier;
    }
}
