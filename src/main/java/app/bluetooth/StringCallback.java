/*
 * Holds a message for the listener. run only casts the listener to CardTradeHandler and checks it
 * is non-null, so a listener of another type throws ClassCastException.
 */
package app.bluetooth;

import app.payment.CardTradeHandler;

import java.util.Objects;

public class StringCallback implements Runnable {
    public final AdapterController adapter;
    public final String message;

    public StringCallback(AdapterController adapter, String message) {
        this.adapter = adapter;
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
