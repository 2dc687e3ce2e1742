/*
 * Runnable that passes its fixed text to the controller's result listener, reading the listener
 * when run and doing nothing if none is set then.
 */
package app.bluetooth;

public class CallbackNotifier implements Runnable {
    public final AdapterController controller;
    public final String text;

    public CallbackNotifier(AdapterController controller, String text) {
        this.controller = controller;
        this.text = text;
    }

    @Override
    public void run() {
        AdapterController.CardResultListener listener = controller.listener;
        if (listener != null) {
            listener.onResult(text);
        }
    }
}
