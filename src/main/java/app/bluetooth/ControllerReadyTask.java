package app.bluetooth;

import app.payment.CardTradeHandler;

import java.util.Objects;

public class ControllerReadyTask implements Runnable {
    public final PosCore controller;

    public ControllerReadyTask(PosCore controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        PosCore.ScanListener listener = controller.listener;
        if (listener != null) {
            Objects.requireNonNull((CardTradeHandler) listener);
        }
    }
}
