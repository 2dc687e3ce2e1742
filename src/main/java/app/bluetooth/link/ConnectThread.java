/*
 * Connects to one reader on a background thread and reports the result only through the shared
 * BtState and the static socket. The caller starts it, polls BtState, and on CONNECTED takes
 * ConnectThread.socket to read from.
 */
package app.bluetooth.link;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.util.Log;

import java.io.IOException;
import java.util.UUID;

/**
 * Opens the RFCOMM (serial port profile) socket to the reader and sets BtState to CONNECTED or
 * CONNECTED_FAIL; the caller polls BtState and then reads the socket.
 */
public class ConnectThread extends Thread {
    public static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
    public static BluetoothSocket socket;
    public final BluetoothDevice device;

    public ConnectThread(BluetoothDevice device) {
        this.device = device;
    }

    @Override
    public void run() {
        try {
            // socket is static and is replaced on every run, so only the latest connect attempt
            // can be reached.
            socket = device.createRfcommSocketToServiceRecord(SPP_UUID);
            socket.connect();
            BtState.state = BtState.ConnectState.CONNECTED;
        } catch (IOException | RuntimeException e) {
            Log.d("ConnectThread", "connect failed: " + e);
            // socket is null if creating it threw; a half-made socket is closed before the failure
            // is published.
            try {
                if (socket != null) {
                    socket.close();
                }
            } catch (IOException ignored) {
            }
            BtState.state = BtState.ConnectState.CONNECTED_FAIL;
        }
    }
}
