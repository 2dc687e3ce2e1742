/*
 * Holds a boolean for the listener. run only casts the listener to CardTradeHandler and checks it
 * is non-null, so a listener of another type throws ClassCastException.
 */
package app.bluetooth;

import app.payment.CardTradeHandler;

import java.util.Objects;

public class FlagCallback implements Runnable {
    public final AdapterController adapter;
    public final boolean flag;

    public FlagCallback(AdapterController adapter, boolean flag) {
        this.adapter = adapter;
        this.flag = flag;
    }

    @Override
    public void run() {
        AdapterController.CardResultListener listener = adapter.listener;
        if (listener != null) {
            Objects.requireNonNull((CardTradeHandler) listener);
        }
    }
}
