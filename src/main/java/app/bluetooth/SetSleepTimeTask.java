/*
 * Runnable that, when run, puts the card reader of the controller's current CardTradeHandler
 * listener into UNALLOWED_LOW_TRADE mode with setTimeout(30), and does nothing when no listener is
 * set. Exceptions from the logging and reader calls go to a new ErrorReporter with the handler's
 * controller; the cast happens before the try block, so a listener of another type throws
 * ClassCastException.
 */
package app.bluetooth;

import app.payment.CardTradeHandler;
import app.payment.ErrorReporter;
import app.payment.TraceLog;

public class SetSleepTimeTask implements Runnable {

    public final AdapterController owner;
    public final boolean success;
    
    public SetSleepTimeTask(AdapterController owner, boolean success) {
        this.owner = owner;
        this.success = success;
    }

    public void run() {
        AdapterController.CardResultListener listener = this.owner.listener;
        if (listener == null) {
            return;
        }
        CardTradeHandler handler = (CardTradeHandler) listener;
        try {
            TraceLog.logLine("------------onReturnSetSleepTimeResult-----------------");
            handler.reader.setCardTradeMode(AdapterController.SwipeMode.UNALLOWED_LOW_TRADE);
            handler.reader.setTimeout(30);
        } catch (Exception e) {
            new ErrorReporter(e, " onReturnSetSleepTimeResult", handler.controller);
        }
    }
}
