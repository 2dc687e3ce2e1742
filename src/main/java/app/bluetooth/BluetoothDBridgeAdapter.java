/*
 * Connects to a Bluetooth device by address through a DBridgeManager, sends commands to it and
 * gathers the reply bytes that arrive through onDataReceived in a fixed 10240-byte buffer. Callers
 * create the manager with initManager and choose an address with setDeviceName before calling
 * start2. start2 registers this adapter as a connections listener, starts a connect, optionally
 * waits for bonding, then polls the device status until it is connected, has failed twice, is
 * cancelled or times out. writeData resets the buffer and sets awaitingResponse, which readData
 * needs before it polls buffer and responseLength for a complete reply in the format chosen by
 * frameProtocol. stop sets cancelled so the polling loops exit, and release tears the manager
 * down.
 */
package app.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;

import app.bluetooth.sdk.dbridge.ConnectionThread;
import app.bluetooth.sdk.dbridge.Connections;
import app.bluetooth.sdk.dbridge.DBridgeConnectionManager;
import app.bluetooth.sdk.dbridge.DBridgeDevice;
import app.bluetooth.sdk.dbridge.DBridgeDeviceFactory;
import app.bluetooth.sdk.dbridge.DBridgeManager;

import app.util.BtUtil;

import java.io.IOException;
import java.util.ArrayList;

public class BluetoothDBridgeAdapter extends BaseAdapter implements DBridgeManager.DBridgeListener {

    /**
     * Empty means no device is selected; start2 returns false at once for an empty or null
     * address.
     */
    public String deviceAddress = "";
    /**
     * Set only by start2's polling; writeData sends nothing while this is false.
     */
    public boolean connected = false;
    /**
     * Cleared at the start of every writeData and set after a send on a connected device; readData
     * returns an empty array while it is false.
     */
    public boolean awaitingResponse = false;
    public DBridgeDevice device = null;
    public DBridgeManager manager = null;
    /**
     * True from the start of a connect attempt until it is known whether connectDevice was
     * actually called.
     */
    public boolean connecting = false;
    public Object lock = new Object();
    /**
     * Passed as the timeout to the first connectDevice call and, times 100, used as the count of
     * 10 ms polls in start2's connect loop.
     */
    public int variable_timeOut = 20;
    /**
     * True once bonding has finished or bonding is not required.
     */
    public boolean bondWaiting = false;
    /**
     * Received bytes accumulate here from index 0; a chunk that would not fit is dropped whole.
     */
    public byte[] buffer = new byte[10240];
    /**
     * Number of valid bytes at the front of buffer.
     */
    public int responseLength = 0;

    /**
     * Does nothing without a manager or a device; otherwise waits 100 ms, disconnects the device
     * while holding the connection manager's monitor, clears device and waits 300 ms more.
     */
    public final void disconnectDevice() {
        if (this.manager == null) {
            return;
        }
        if (this.device != null) {
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            DBridgeManager dBridgeManager = this.manager;
            DBridgeDevice dBridgeDevice = this.device;
            if (dBridgeManager.isAvailable() && dBridgeDevice != null) {
                DBridgeConnectionManager connectionManager = dBridgeManager.connectionManager;
                synchronized (connectionManager) {
                    connectionManager.connections.disconnect(dBridgeDevice);
                }
            }
            // Cleared even when the manager was unavailable, so the next start2 builds a fresh
            // device object for the current address.
            this.device = null;
            try {
                Thread.sleep(300);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Appends the chunk after the bytes already held; for example, with 10200 bytes held, a
     * 40-byte chunk fits exactly, while a 50-byte one (10250 > 10240) is discarded.
     */
    @Override
    public void onDataReceived(DBridgeDevice device, byte[] data, int length) {
        if (this.responseLength + length <= buffer.length) {
            System.arraycopy(data, 0, this.buffer, this.responseLength, length);
            this.responseLength += length;
        }
    }

    /**
     * True only when a device exists, reports connected and is ready.
     */
    @Override
    public boolean isOpen() {
        return this.device != null && this.device.status == DBridgeDevice.DeviceStatus.STATUS_CONNECTED && this.device.ready;
    }

    /**
     * Returns the selected address, which is what setDeviceName stores.
     */
    @Override
    public String getDeviceName() {
        return deviceAddress;
    }

    /**
     * Blocks until the connection outcome is known and returns connected; returns true at once if
     * the device is already connected and ready. Clearing cancelled first keeps an earlier stop
     * from aborting this attempt.
     */
    @Override
    public boolean start2() {
        cancelled = false;
        if (this.deviceAddress == null || "".equals(this.deviceAddress)) {
            return false;
        }
        if (this.manager == null) {
            return false;
        }

        // The device object is built once per address; setDeviceName and disconnectDevice clear it
        // so the next call builds a new one.
        if (this.device == null) {
            DBridgeDeviceFactory deviceFactory = DBridgeDeviceFactory.getInstance();
            BluetoothAdapter defaultAdapter = BluetoothAdapter.getDefaultAdapter();
            this.device = defaultAdapter != null
                    ? deviceFactory.createDevice(defaultAdapter.getRemoteDevice(this.deviceAddress))
                    : null;
        }
        boolean  isConnected = connected;
        boolean isReady = device.ready;
        // While not marked connected, adds this adapter to the connections' listener list,
        // creating the list if it is null and skipping duplicates.
        if(!isConnected){
            DBridgeConnectionManager connectionManager = manager.connectionManager;
            if (connectionManager != null) {
                Connections connections = connectionManager.connections;
                if (connections.listeners == null) {
                    connections.listeners = new ArrayList<>();
                }
                if (!connections.listeners.contains(this)) {
                    connections.listeners.add(this);
                }
            }
        }

        if (this.device.status == DBridgeDevice.DeviceStatus.STATUS_CONNECTED && this.device.ready) {
            this.connected = true;
            return true;
        } else {
            synchronized (this.lock) {
                this.connected = false;
                this.connecting = true;
            }
            if (this.manager.isAvailable()) {
                DBridgeManager dBridgeManager = this.manager;
                DBridgeConnectionManager connectionManager = dBridgeManager.connectionManager;
                if (connectionManager != null) {
                    // Hands the bondRequired setting to the connection manager before the connect
                    // is started.
                    connectionManager.bondRequired = bondRequired;
                }
                DBridgeDevice dBridgeDevice = this.device;
                // Records whether connectDevice was called; if it was not, connecting is cleared,
                // the waiting below is skipped and the cleanup at the end returns false.
                boolean started = false;
                if (dBridgeManager.isAvailable() && dBridgeDevice != null) {
                    if (dBridgeDevice.isValid()) {
                        dBridgeManager.connectionManager.connectDevice(dBridgeDevice, this.variable_timeOut);
                        started = true;
                    } else {
                        Log.v("BluetoothDBridgeAdapter",
                                "+++++++++++++++[" + Thread.currentThread().getName() + "] Unknown device!!!");
                    }
                }
                if (!started) {
                    synchronized (this.lock) {
                        this.connecting = false;
                    }
                }
            } else {
                synchronized (this.lock) {
                    this.connecting = false;
                }
            }
            if (this.connecting) {
                bondWaiting = false;
                if (bondRequired) {
                    // Bonded, failed and timed-out end the wait; before bonding starts (none),
                    // while bonding or in any other state the loop polls every 10 ms until
                    // cancelled.
                    do {
                        DBridgeDevice.BondState bondState = device.bondState;
                        if (bondState == DBridgeDevice.BondState.STATE_BONDED) {
                            bondWaiting = true;
                            break;
                        } else if (bondState == DBridgeDevice.BondState.STATE_BONDFAILED) {
                            break;
                        } else if (bondState == DBridgeDevice.BondState.STATE_BOND_OVERTIME) {
                            break;
                        }
                        try {
                            Thread.sleep(10);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    } while (!cancelled);

                    // Without a bond (cancelled or failed), stops any pending connect task before
                    // checking the bond result.
                    DBridgeConnectionManager connectionManager = manager.connectionManager;
                    if (connectionManager != null && !bondWaiting) {
                        synchronized (connectionManager) {
                            DBridgeConnectionManager.ConnectTask connectTask = connectionManager.connectTask;
                            if (connectTask != null) {
                                connectTask.cancelled = true;
                            }
                        }
                    }
                    StringBuilder sb = new StringBuilder();
                    sb.append("mSelectedDevice.getBondStatus(): ");
                    sb.append(device.bondState);
                    // Any state other than bonded, including none or bonding after a cancel,
                    // removes the listener, disconnects and returns false.
                    if (device.bondState != DBridgeDevice.BondState.STATE_BONDED) {
                        this.connected = false;
                        manager.removeListener(this);
                        disconnectDevice();
                        return false;
                    }
                } else {
                    // Without bondRequired the bond wait is skipped and treated as finished.
                    bondWaiting = true;
                }

                System.currentTimeMillis();
                int i = 0;
                StringBuilder sb2 = new StringBuilder();
                sb2.append("VPosBluetooth_IVT: mSelectedDevice.getConnectStatus() = ");
                sb2.append(this.device.status);
                // Clearing cancelled here means a stop that arrives after the bond wait but before
                // this line does not end the connect poll.
                cancelled = false;
                // Overwrites any value from setConnectTimeout, so the poll allows 30 * 100 = 3000
                // ticks of about 10 ms each, about 30 s.
                this.variable_timeOut = 30;
                // Counts reconnect attempts; after one retry, a failed status seen again ends the
                // loop.
                int count2 = 0;
                while (true) {
                    if (this.cancelled) {
                        this.connected = false;
                        break;
                    }
                    // The first failure waits 1500 ms, issues one more connectDevice with timeout
                    // 20 and restarts the tick count at 0.
                    if (this.device.status == DBridgeDevice.DeviceStatus.STATUS_CONNECTFAILED) {
                        StringBuilder sb3 = new StringBuilder();
                        sb3.append("connect status =  ");
                        sb3.append(this.device.status);
                        if (count2 == 1) {
                            this.connected = false;
                            break;
                        }
                        try {
                            Thread.sleep(1500);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        DBridgeManager dBridgeManager = this.manager;
                        DBridgeDevice dBridgeDevice = this.device;
                        if (dBridgeManager.isAvailable() && dBridgeDevice != null) {
                            if (!dBridgeDevice.isValid()) {
                                Log.v("BluetoothDBridgeAdapter",
                                        "+++++++++++++++[" + Thread.currentThread().getName() + "] Unknown device!!!");
                            } else {
                                dBridgeManager.connectionManager.connectDevice(dBridgeDevice, 20);
                            }
                        }
                        count2++;
                        i = 0;
                    }
                    // On connected and ready, waits 200 ms and then leaves the loop with connected
                    // set.
                    if (this.device.status == DBridgeDevice.DeviceStatus.STATUS_CONNECTED && this.device.ready) {
                        System.currentTimeMillis();
                        this.connected = true;
                        try {
                            Thread.sleep(200);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        break;
                    }

                    try {
                        Thread.sleep(10);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }

                    // The tick is checked after each sleep, so with a limit of 3000 the loop gives
                    // up after 3001 sleeps when i reaches 3000.
                    int next = i + 1;
                    if (i >= this.variable_timeOut * 100) {
                        this.connected = false;
                        break;
                    }
                    i = next;
                }
                StringBuilder sb4 = new StringBuilder();
                sb4.append(">>>>>connect end status =  ");
                sb4.append(this.device.status);
            }
            // Every path that leaves connected false removes the listener and disconnects, so a
            // failed start keeps no device object.
            DBridgeManager dBridgeManager = this.manager;
            if (dBridgeManager != null && !this.connected) {
                dBridgeManager.removeListener(this);
                disconnectDevice();
            }
            return this.connected;
        }
    }

    /**
     * Affects only the first connectDevice call of the next start2, which then sets the value to
     * 30 for its polling.
     */
    public void setConnectTimeout(int connectTimeout) {
        this.variable_timeOut = connectTimeout;
    }

    /**
     * Builds the manager only once; if construction throws, manager stays null and start2 will
     * return false.
     */
    public boolean initManager(Context mContext) {
        if (this.manager == null) {
            try {
                this.manager = new DBridgeManager(mContext);
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }
        return true;
    }

    /**
     * Later data is written from index 0 again; only bytes 0 to 3 are zeroed, and older bytes
     * beyond them lie past responseLength.
     */
    public void clearReceiveBuffer() {
        this.responseLength = 0;
        for (int i = 0; i < 4; i++) {
            this.buffer[i] = 0;
        }
    }

    /**
     * Sets cancelled so the loops in start2 and readData return, removes the listener only when
     * connected, and always marks the adapter disconnected; the device link itself is left open.
     */
    @Override
    public void stop() {
        boolean wasConnected = this.connected;
        this.cancelled = true;
        DBridgeManager dBridgeManager = this.manager;
        if (dBridgeManager != null && wasConnected) {
            dBridgeManager.removeListener(this);
            synchronized (this.lock) {
                this.connected = false;
            }
        }
        synchronized (this.lock) {
            this.connected = false;
        }
    }

    /**
     * Closes the connection manager, unregisters the manager's receiver and clears the static
     * instance; an exception skips the remaining steps, but manager is still cleared and the call
     * then waits 500 ms.
     */
    @Override
    public void release() {
        DBridgeManager dBridgeManager = this.manager;
        if (dBridgeManager != null) {
            try {
                dBridgeManager.connectionManager.close();
                dBridgeManager.connectionManager = null;
                dBridgeManager.context.unregisterReceiver(dBridgeManager.receiver);
                dBridgeManager.context = null;
                DBridgeManager.instance = null;
            } catch (Exception e) {
                // Errors while releasing the manager are ignored.
            }
        }
        this.manager = null;
        try {
            Thread.sleep(500);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * A null or empty address clears the selection and disconnects only when a manager exists; a
     * new address always disconnects the old device first. Both paths clear device so start2
     * builds one for the new address.
     */
    @Override
    public void setDeviceName(String deviceAddress) {
        if (deviceAddress == null || "".equals(deviceAddress)) {
            this.deviceAddress = "";
            try {
                if (this.manager != null) {
                    if (this.connected) {
                        this.manager.removeListener(this);
                    }
                    this.connected = false;
                    disconnectDevice();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            this.connected = false;
            disconnectDevice();
            this.deviceAddress = deviceAddress;
        }
        this.device = null;
    }

    /**
     * Spins without sleeping until a full reply is buffered, cancelled is set, the manager is
     * cleared or the device drops, and returns an empty array on every failure.
     */
    @Override
    public byte[] readData() {
        // Frame layout: a 12-byte header whose bytes 0 and 1 must be 68 and 80, bytes 4 and 5 hold
        // the data length, and byte 11 holds an XOR check; a data length of 3 means the frame is
        // complete at 15 bytes.
        if (this.frameProtocol) {
            byte[] packetBuffer = new byte[0];
            try {
                // Without a pending write the empty array is returned at once.
                if (this.awaitingResponse) {
                    byte[] firstLengthBuffer = new byte[2];
                    int packetLength = 0; // Length of data part
                    while (this.manager != null) {
                        DBridgeDevice dBridgeDevice = this.device;
                        // Stops only when there is no device or the device is neither connected
                        // nor ready; a device that is connected but not ready keeps the loop
                        // running.
                        if (dBridgeDevice == null
                                || dBridgeDevice.status != DBridgeDevice.DeviceStatus.STATUS_CONNECTED
                                && !dBridgeDevice.ready) {
                            return packetBuffer;
                        }
                        if (this.cancelled) {
                            return new byte[0];
                        }

                        if (this.responseLength >= 6) {
                            if (this.buffer[0] != 68) {
                                return new byte[0];
                            }
                            if (this.buffer[1] != 80) {
                                return new byte[0];
                            }
                            int j = 4;
                            for (int i = 0; i < firstLengthBuffer.length; i++) {
                                if (this.cancelled) {
                                    return new byte[0];
                                }
                                firstLengthBuffer[i] = this.buffer[j];
                                j++;
                            }
                            // Read length of data part
                            packetLength = BtUtil.bytesToInt(firstLengthBuffer);
                        }

                        int receivedLength = this.responseLength;
                        // Once a non-zero length is known, fewer than 13 bytes means keep waiting;
                        // otherwise the byte count must equal the length plus 12 exactly before
                        // the frame is returned.
                        if (receivedLength < 13 && packetLength != 0) {
                            // Continue waiting data retrieving
                            continue;
                        }
                        int dataPartStartPos = 12;
                        if (receivedLength == packetLength + dataPartStartPos) {
                            packetBuffer = new byte[(packetLength + dataPartStartPos)];
                            System.arraycopy(this.buffer, 0, packetBuffer, 0, (packetLength + dataPartStartPos));
                            BtUtil.logPacket(packetBuffer);
                            byte lrcByte = 0;
                            // 11 is the lrc position
                            for (int i = 0; i < (packetLength + dataPartStartPos); i++) {
                                if (i != 11) {
                                    lrcByte = (byte) (packetBuffer[i] ^ lrcByte);
                                }
                            }
                            if (lrcByte != packetBuffer[11]) {
                                packetBuffer = new byte[0];
                            }
                            return packetBuffer;
                        }
                    }
                    return packetBuffer;
                }
            } catch (Exception e) {
                e.toString();
                packetBuffer = new byte[0];
                e.printStackTrace();
            }
            return packetBuffer;
        }

        // Plain replies start with 77, bytes 1 and 2 give the length with byte 2 read unsigned,
        // and the reply is complete at that length plus 4; bytes 0, 0xC8 give 200 and a 204-byte
        // reply.
        byte[] commandData = new byte[0];
        try {
            if (!this.awaitingResponse) {
                return commandData;
            }
            int lastPacketLength = 0;

            while (this.manager != null) {
                DBridgeDevice dBridgeDevice = this.device;
                if (dBridgeDevice == null
                        || dBridgeDevice.status != DBridgeDevice.DeviceStatus.STATUS_CONNECTED
                        && !dBridgeDevice.ready) {
                    return commandData;
                }

                int packetLength = this.responseLength;
                if (packetLength > 0 && packetLength != lastPacketLength) {
                    // Copy of the data received so far, not used further
                    byte[] packetBuffer = new byte[packetLength];
                    System.arraycopy(this.buffer, 0, packetBuffer, 0, packetLength);
                }

                // Buffer length larger than three
                if (packetLength > 3) {
                    // Any other first byte returns empty at once; more bytes than the declared
                    // length also return empty, while fewer keep the loop waiting.
                    if (this.buffer[0] == 77) {
                        int capLength = this.buffer[2];
                        if (capLength < 0) {
                            capLength += 256;
                        }

                        // Check if packet is complete
                        int commandLength = (this.buffer[1] * 256) + capLength + 4;
                        if (commandLength == packetLength) {
                            byte[] packetBuffer2 = new byte[packetLength];
                            System.arraycopy(this.buffer, 0, packetBuffer2, 0, packetLength);
                            commandData = packetBuffer2;
                            break;
                        } else if (commandLength < packetLength) {
                            return commandData;
                        }
                    } else {
                        return commandData;
                    }
                }

                // If cancelled, return empty byte array
                if (this.cancelled) {
                    return new byte[0];
                }

                // Update last packet length
                lastPacketLength = packetLength;
            }
        } catch (Exception e) {
            commandData = new byte[0];
            e.printStackTrace();
        }
        return commandData;
    }

    /**
     * Clears awaitingResponse first so readData cannot return a stale reply, and sends nothing
     * unless start2 marked the adapter connected.
     */
    @Override
    public void writeData(byte[] data) {
        // Reads the ready flag only when a device is present; with no device the write is skipped.
        boolean ready = this.device != null && this.device.ready;
        this.awaitingResponse = false;
        if (!this.connected) {
            return;
        }
        // The reply will then land from index 0, where readData looks for its header.
        clearReceiveBuffer();
        DBridgeDevice dBridgeDevice = this.device;
        if (dBridgeDevice != null) {
            DBridgeManager dBridgeManager = this.manager;
            if (dBridgeManager != null
                && dBridgeDevice.status == DBridgeDevice.DeviceStatus.STATUS_CONNECTED) {
                int length = data.length;
                if (dBridgeManager.isAvailable()) {
                    DBridgeManager.log("send data:" + length);
                    // Nothing is written when the data is empty or no connection thread is found
                    // for this device.
                    if (dBridgeDevice != null && dBridgeManager.connectionManager != null && dBridgeDevice.isValid()) {
                        Connections.ConnectionSet connectionSet = dBridgeManager.connectionManager.connections.connectionSet;
                        DBridgeManager.log("write data in Connections:" + length);
                        if (length > 0) {
                            ConnectionThread connectionThread = connectionSet.find(dBridgeDevice);
                            if (connectionThread != null) {
                                try {
                                    // At most 1024 bytes are copied into the write buffer; the
                                    // full data is written from the caller's array.
                                    int min = Math.min(length, 1024);
                                    System.arraycopy(data, 0, connectionThread.writeBuffer, 0, min);
                                    DBridgeManager.log("write data in Connections's ConnectionThread:" + length);
                                    connectionThread.outputStream.write(data, 0, length);
                                    connectionThread.outputStream.flush();
                                } catch (IOException e) {
                                    // A write failure posts message code 32 to the connection
                                    // thread's handler, carrying the device and the exception
                                    // text; the exception does not reach the caller.
                                    Message message = connectionThread.handler.obtainMessage(32);
                                    message.obj = connectionThread.device;
                                    Bundle bundle = new Bundle();
                                    bundle.putString("exception", e.getMessage());
                                    message.setData(bundle);
                                    connectionThread.handler.sendMessage(message);
                                    DBridgeManager.log("Exception during write");
                                    Log.e("DBridgeConnectedThread", "Exception during write", e);
                                }
                            }
                        }
                    }
                }
                // Set whenever a manager exists and the device is connected, even when the write
                // was skipped or failed.
                this.awaitingResponse = true;
                BtUtil.logPacket(data);
            }
        }
    }
}
