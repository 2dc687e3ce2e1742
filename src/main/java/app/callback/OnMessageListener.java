/*
 * Callback that delivers one String message to its listener.
 */
package app.callback;

public interface OnMessageListener {
    void onMessage(String message);
}
