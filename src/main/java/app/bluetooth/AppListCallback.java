/*
 * Hands a list of EMV applications to the listener's onRequestSelectEmvApp so one can be chosen.
 * Does nothing when no listener is set, and a listener that is not a CardTradeHandler fails the
 * cast.
 */
package app.bluetooth;

import app.payment.CardTradeHandler;

import java.util.ArrayList;

public class AppListCallback implements Runnable {
    public final AdapterController adapter;
    public final ArrayList apps;

    public AppListCallback(AdapterController adapter, ArrayList apps) {
        this.adapter = adapter;
        this.apps = apps;
    }

    @Override
    public void run() {
        AdapterController.CardResultListener listener = adapter.listener;
        if (listener != null) {
            ((CardTradeHandler) listener).onRequestSelectEmvApp(apps);
        }
    }
}
