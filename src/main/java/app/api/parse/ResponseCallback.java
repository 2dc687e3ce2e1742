/*
 * Receives either a request's raw response text or an error message.
 */
package app.api.parse;

public interface ResponseCallback {

    void onSuccess(String response);

    void onError(String error);
}
