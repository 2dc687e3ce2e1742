/*
 * Callback pair through which ApiClient.sendRequest delivers the raw response text or an error
 * message.
 */
package app.service.response;

public interface ResultCallback {
    void onSuccess(String message);

    void onError(String message);
}
