/*
 * Drives one connect attempt at a time on a ConnectTask thread. Progress is written into the
 * DBridgeDevice's status and bondState fields rather than returned. A new connectDevice flags the
 * previous task as cancelled; close does the same and also closes every open channel. When
 * bondRequired is set and the device is not bonded, the task starts bonding and waits for
 * onBondStateChanged, fed by the system broadcast, to move bondState on. A connected socket is
 * handed to connections, which starts reading it.
 */
package app.bluetooth.sdk.dbridge;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;

import java.io.IOException;

/**
 * Connects DBridge devices: each connect runs on its own task, which opens the serial port
 * profile socket (bonding first when asked) and hands it to Connections.
 */
public class DBridgeConnectionManager {
    public final Connections connections = new Connections();
    public ConnectTask connectTask;
    public boolean bondRequired;

    /** Opens the socket to one device within timeoutSeconds. */
    public class ConnectTask extends Thread {
        public final DBridgeDevice device;
        public final int timeoutSeconds;
        public volatile boolean cancelled;

        public ConnectTask(DBridgeDevice device, int timeoutSeconds) {
            this.device = device;
            this.timeoutSeconds = timeoutSeconds;
        }

        @Override
        public void run() {
            device.status = DBridgeDevice.DeviceStatus.STATUS_CONNECTING;
            if (bondRequired && device.bondState != DBridgeDevice.BondState.STATE_BONDED) {
                device.bondState = DBridgeDevice.BondState.STATE_BONDING;
                device.device.createBond();
                // For example, timeoutSeconds 10 sets a deadline 10000 ms ahead. The 1000L makes
                // the product a long, so large timeouts do not overflow int.
                long end = System.currentTimeMillis() + timeoutSeconds * 1000L;
                // Polls every 100 ms. The loop ends when onBondStateChanged sets BONDED or
                // BONDFAILED, on cancel, on interrupt, or when the deadline passes and
                // BOND_OVERTIME is set.
                while (!cancelled && device.bondState == DBridgeDevice.BondState.STATE_BONDING) {
                    if (System.currentTimeMillis() > end) {
                        device.bondState = DBridgeDevice.BondState.STATE_BOND_OVERTIME;
                        break;
                    }
                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                        break;
                    }
                }
                // Any state other than BONDED fails the connect here without opening a socket:
                // failed, timed out, or still BONDING after a cancel or interrupt.
                if (device.bondState != DBridgeDevice.BondState.STATE_BONDED) {
                    device.status = DBridgeDevice.DeviceStatus.STATUS_CONNECTFAILED;
                    return;
                }
            }
            try {
                BluetoothSocket socket = device.device.createRfcommSocketToServiceRecord(DBridgeDevice.DEFAULT_UUID);
                socket.connect();
                // connect blocks, so a cancel that arrives meanwhile only takes effect now, by
                // closing the new socket.
                if (cancelled) {
                    socket.close();
                    device.status = DBridgeDevice.DeviceStatus.STATUS_DISCONNECTED;
                    return;
                }
                connections.add(device, socket);
                device.status = DBridgeDevice.DeviceStatus.STATUS_CONNECTED;
                device.ready = true;
            } catch (IOException | RuntimeException e) {
                DBridgeManager.log("connect failed: " + e);
                device.status = DBridgeDevice.DeviceStatus.STATUS_CONNECTFAILED;
            }
        }
    }

    public synchronized void connectDevice(DBridgeDevice device, int timeoutSeconds) {
        if (connectTask != null) {
            // The old task is only flagged, not stopped. It notices between bond polls, or after
            // its blocking connect returns.
            connectTask.cancelled = true;
        }
        connectTask = new ConnectTask(device, timeoutSeconds);
        connectTask.start();
    }

    /** Keeps a device's bond state in step with the system's. */
    public void onBondStateChanged(BluetoothDevice device, int state) {
        ConnectTask task = connectTask;
        // Only events for the newest task's device count. The BluetoothDevice objects are compared
        // with equals.
        if (task == null || device == null || !device.equals(task.device.device)) {
            return;
        }
        if (state == BluetoothDevice.BOND_BONDED) {
            task.device.bondState = DBridgeDevice.BondState.STATE_BONDED;
        } else if (state == BluetoothDevice.BOND_BONDING) {
            task.device.bondState = DBridgeDevice.BondState.STATE_BONDING;
        } else if (task.device.bondState == DBridgeDevice.BondState.STATE_BONDING) {
            task.device.bondState = DBridgeDevice.BondState.STATE_BONDFAILED;
        }
    }

    public synchronized void close() {
        if (connectTask != null) {
            connectTask.cancelled = true;
            connectTask = null;
        }
        connections.closeAll();
    }
}
