/*
 * Runnable bound to an AdapterController and a message; when run it reads the controller's current
 * listener, returns if none is set and otherwise casts it to CardTradeHandler, which throws
 * ClassCastException for any other listener type.
 */
package app.bluetooth;

import app.payment.CardTradeHandler;

import java.util.Objects;

public class ReturnResultTask implements Runnable {

    public final AdapterController owner;
    public final String message;
    
    public ReturnResultTask(AdapterController owner, String message) {
        this.owner = owner;
        this.message = message;
    }

    public void run() {
        AdapterController.CardResultListener listener = this.owner.listener;
        if (listener == null) {
            return;
        }
        CardTradeHandler handler = (CardTradeHandler) listener;
        Objects.requireNonNull(handler);
    }
}
