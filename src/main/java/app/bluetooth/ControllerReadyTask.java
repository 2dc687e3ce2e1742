/*
 * Runnable that reads the controller's listener field when run and, if one is set, casts it to
 * CardTradeHandler and null-checks it; nothing else is triggered or changed.
 */
package app.bluetooth;

import app.payment.CardTradeHandler;

import java.util.Objects;

public class ControllerReadyTask implements Runnable {
    public final AdapterController controller;

    public ControllerReadyTask(AdapterController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        AdapterController.CardResultListener listener = controller.listener;
        if (listener != null) {
            Objects.requireNonNull((CardTradeHandler) listener);
        }
    }
}
