/*
 * Holds a boolean and a message for the listener. run only casts the listener to CardTradeHandler
 * and checks it is non-null, so a listener of another type throws ClassCastException; nothing runs
 * without a listener.
 */
package app.bluetooth;

import app.payment.CardTradeHandler;

import java.util.Objects;

public class StatusCallback implements Runnable {
    public final AdapterController adapter;
    public final boolean flag;
    public final String message;

    public StatusCallback(AdapterController adapter, boolean flag, String message) {
        this.adapter = adapter;
        this.flag = flag;
        this.message = message;
    }

    @Override
    public void run() {
        AdapterController.CardResultListener listener = adapter.listener;
        if (listener != null) {
            Objects.requireNonNull((CardTradeHandler) listener);
        }
    }
}
