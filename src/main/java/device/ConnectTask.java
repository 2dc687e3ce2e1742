/*
 * Runs one blocking connection attempt to a single address through the manager's connect handler,
 * then reads the outcome from the handler's session flag rather than from a return value. On
 * success it records the device's name and address as the manager's connected device and reports
 * ready state 1. On failure, or on any exception, it reports 0. The manager's connectHandler and
 * callback must be set before run is called.
 */
package device;

import android.util.Log;

public final class ConnectTask implements Runnable {

    public String deviceAddress;

    public BlueManager manager;

    /**
     * 线程
     */
    @Override
    public final void run() {
        try {
            ConnectThread handler = this.manager.connectHandler;
            BlueManager.contextRef.get();
            // The limit passed here is 20000, regardless of the constructor arguments.
            handler.connect(this.deviceAddress, 20000L);
            this.manager.connectHandler.connected = this.manager.connectHandler.session.connected;
            if (this.manager.connectHandler.connected) {
                Log.d("BlueManager", "connect success:" + this.deviceAddress);
                BlueManager blueManager = this.manager;
                boolean sessionConnected = blueManager.connectHandler.session.connected;
                // Name and address are each read only while the session is still connected, so a
                // drop between the reads leaves that value null.
                String name = sessionConnected ? blueManager.connectHandler.session.device.getName() : null;
                String address = blueManager.connectHandler.session.connected ? blueManager.connectHandler.session.device.getAddress() : null;
                blueManager.connectedDevice = sessionConnected ? new NameValuePair(name, address, null) : null;
                this.manager.callback.onSwipeReady(1);
            } else {
                Log.d("BlueManager", "connect failed:" + this.deviceAddress);
                this.manager.callback.onSwipeReady(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
            this.manager.callback.onSwipeReady(0);
        }
    }

    public ConnectTask(BlueManager manager, String deviceAddress, long reconnectTimeout) {
        this.manager = manager;
        this.deviceAddress = deviceAddress;
    }
}
