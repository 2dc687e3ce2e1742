/*
 * Keeps the list of per-device read threads and the listener list that those threads deliver to.
 * add builds and starts a thread. disconnect stops one device's thread, forgets it and marks the
 * device disconnected. closeAll stops every thread. Changes to the list lock on connectionSet, the
 * same monitor that find holds.
 */
package app.bluetooth.sdk.dbridge;

import android.bluetooth.BluetoothSocket;

import java.io.IOException;
import java.util.ArrayList;

/**
 * The open data channels, one ConnectionThread per device, and the listeners that receive what
 * they read.
 */
public class Connections {
    public ArrayList<DBridgeManager.DBridgeListener> listeners = new ArrayList<>();
    public final ConnectionSet connectionSet = new ConnectionSet();

    /** The channels by device. */
    public static class ConnectionSet {
        public final ArrayList<ConnectionThread> threads = new ArrayList<>();

        public synchronized ConnectionThread find(DBridgeDevice device) {
            for (ConnectionThread thread : threads) {
                // Devices are matched by identity, so find and disconnect must get the same
                // DBridgeDevice object that was given to add.
                if (thread.device == device) {
                    return thread;
                }
            }
            return null;
        }
    }

    public void add(DBridgeDevice device, BluetoothSocket socket) throws IOException {
        ConnectionThread thread = new ConnectionThread(this, device, socket);
        synchronized (connectionSet) {
            connectionSet.threads.add(thread);
        }
        thread.start();
    }

    public void disconnect(DBridgeDevice device) {
        ConnectionThread thread = connectionSet.find(device);
        if (thread != null) {
            thread.cancel();
            synchronized (connectionSet) {
                connectionSet.threads.remove(thread);
            }
        }
        // These lines run even when no thread was found, so disconnect always leaves the device
        // not ready and disconnected.
        device.ready = false;
        device.status = DBridgeDevice.DeviceStatus.STATUS_DISCONNECTED;
    }

    public void closeAll() {
        synchronized (connectionSet) {
            for (ConnectionThread thread : connectionSet.threads) {
                thread.cancel();
            }
            connectionSet.threads.clear();
        }
    }
}
