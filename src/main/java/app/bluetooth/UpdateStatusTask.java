/*
 * Runnable that passes an UpdateResult to the controller's listener when one is set, casting it to
 * CardTradeHandler; success and failure both leave all state unchanged.
 */
package app.bluetooth;

import app.payment.CardTradeHandler;

public class UpdateStatusTask implements Runnable {
    public final AdapterController controller;
    public final AdapterController.UpdateResult status;

    public UpdateStatusTask(AdapterController controller, AdapterController.UpdateResult status) {
        this.controller = controller;
        this.status = status;
    }

    @Override
    public void run() {
        AdapterController.CardResultListener listener = controller.listener;
        if (listener != null) {
            AdapterController.UpdateResult text = status;
            // The cast throws ClassCastException if the listener is any other CardResultListener,
            // which is the only observable effect of running.
            CardTradeHandler handler = (CardTradeHandler) listener;
            // Neither update outcome triggers any action
            if (text == AdapterController.UpdateResult.UPDATE_SUCCESS) {
            } else if (text == AdapterController.UpdateResult.UPDATE_FAIL) {
            }
        }
    }
}
