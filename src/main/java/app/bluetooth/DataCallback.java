/*
 * Holds a byte array for the listener. run only casts the listener to CardTradeHandler and checks
 * it is non-null, so a listener of another type throws ClassCastException.
 */
package app.bluetooth;

import app.payment.CardTradeHandler;

import java.util.Objects;

public class DataCallback implements Runnable {
    public final AdapterController adapter;
    public final byte[] data;

    public DataCallback(AdapterController adapter, byte[] data) {
        this.adapter = adapter;
        this.data = data;
    }

    @Override
    public void run() {
        AdapterController.CardResultListener listener = adapter.listener;
        if (listener != null) {
            Objects.requireNonNull((CardTradeHandler) listener);
        }
    }
}
