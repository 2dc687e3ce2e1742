package app.net;

/**
 * The retry policy type that DefaultRetryPolicy implements (this copy's name for Volley's
 * RetryPolicy). No caller in the tree calls a member of it.
 */
public interface AudioTransport {
}
