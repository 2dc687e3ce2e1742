/*
 * Runnable that, when a listener is registered, stamps the listener's PaymentApplication with the
 * current local time as a 14-digit year-to-second string and marks that timestamp as set.
 */
package app.bluetooth;

import app.payment.CardTradeHandler;
import app.payment.PaymentApplication;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class TimestampUpdater implements Runnable {
    public final AdapterController controller;

    public TimestampUpdater(AdapterController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        AdapterController.CardResultListener listener = controller.listener;
        if (listener != null) {
            // The listener must be a CardTradeHandler; any other listener type throws
            // ClassCastException here.
            CardTradeHandler handler = (CardTradeHandler) listener;
            String timestamp = new SimpleDateFormat("yyyyMMddHHmmss").format(Calendar.getInstance().getTime());
            PaymentApplication target = handler.controller;
            target.timestamp = timestamp;
            target.timestampSet = true;
        }
    }
}
