/*
 * Runnable that carries an AdapterController and a BluetoothDevice; when run, it casts the
 * controller's listener to CardTradeHandler if one is set, which throws ClassCastException for any
 * other listener type.
 */
package app.bluetooth;

import android.bluetooth.BluetoothDevice;

import app.payment.CardTradeHandler;

public class DeviceBondTask implements Runnable {

    public final AdapterController controller;
    public final BluetoothDevice device;

    public DeviceBondTask(AdapterController cc, BluetoothDevice bd) {
        this.controller = cc;
        this.device = bd;
    }

    @Override
    public void run() {
        if (controller.listener == null) {
        } else {
            CardTradeHandler handler = (CardTradeHandler) controller.listener;
        }
    }

}
