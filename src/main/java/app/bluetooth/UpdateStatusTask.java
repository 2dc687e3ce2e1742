package app.bluetooth;

import app.payment.CardTradeHandler;

public class UpdateStatusTask implements Runnable {
    public final PosCore controller;
    public final PosCore.UpdateResult status;

    public UpdateStatusTask(PosCore controller, PosCore.UpdateResult status) {
        this.controller = controller;
        this.status = status;
    }

    @Override
    public void run() {
        PosCore.ScanListener listener = controller.listener;
        if (listener != null) {
            PosCore.UpdateResult text = status;
            CardTradeHandler handler = (CardTradeHandler) listener;
            // Neither update outcome triggers any action
            if (text == PosCore.UpdateResult.UPDATE_SUCCESS) {
            } else if (text == PosCore.UpdateResult.UPDATE_FAIL) {
            }
        }
    }
}
