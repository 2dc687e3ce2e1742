/*
 * When run, reads the controller's card result listener and, if one is set, casts it to
 * CardTradeHandler; nothing else happens.
 */
package app.bluetooth;

import java.util.Objects;

import app.payment.CardTradeHandler;

public class Log2 implements Runnable {
    public final AdapterController core;

    public Log2(AdapterController posCore) {
        this.core = posCore;
    }

    @Override
    public void run() {
        AdapterController.CardResultListener listener = this.core.listener;
        if (listener != null) {
            Objects.requireNonNull((CardTradeHandler) listener);
        }
    }
}
