/*
 * Declares the single hand-off point through which a request receives its parsed response.
 */
package app.net;

/**
 * Delivers a parsed response of a request (this copy's name for Volley's ResponseDelivery).
 */
public interface ErrorReporter {
    void postResponse(DeviceCallback<?> request, NetworkResponse<?> response);
}
