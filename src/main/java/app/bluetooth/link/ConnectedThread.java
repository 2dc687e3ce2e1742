/*
 * Moves bytes from an open Bluetooth socket to a listener on its own thread and reports when the
 * link drops. The constructor takes both streams. running starts false, so the caller must set it
 * to true before start(), or run returns at once. cancel clears running first, so a read that is
 * broken by closing the socket ends quietly, with no DISCONNECTED report.
 */
package app.bluetooth.link;

import android.bluetooth.BluetoothSocket;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Reads the connected socket while running and hands every chunk to the listener; the link
 * writes its commands to outputStream.
 */
public class ConnectedThread extends Thread {
    public final BluetoothSocket socket;
    public final Listener listener;
    public InputStream inputStream;
    public OutputStream outputStream;
    public volatile boolean running;

    /** Receives the link state and the bytes read. */
    public interface Listener {
        void onStateChanged(BtState.ConnectState state);

        void onDataReceived(byte[] data, int length);
    }

    public ConnectedThread(BluetoothSocket socket, Listener listener) {
        this.socket = socket;
        this.listener = listener;
        try {
            this.inputStream = socket.getInputStream();
            this.outputStream = socket.getOutputStream();
        } catch (IOException e) {
            BtState.state = BtState.ConnectState.CONNECTED_FAIL;
        }
    }

    @Override
    public void run() {
        // The one buffer is reused for every read. Only the first length bytes are valid, so a
        // listener that keeps data must copy it during the call.
        byte[] buffer = new byte[1024];
        while (running && inputStream != null) {
            try {
                int n = inputStream.read(buffer);
                if (n < 0) {
                    break;
                }
                if (n > 0 && listener != null) {
                    listener.onDataReceived(buffer, n);
                }
            } catch (IOException e) {
                break;
            }
        }
        if (running) {
            BtState.state = BtState.ConnectState.DISCONNECTED;
            if (listener != null) {
                listener.onStateChanged(BtState.state);
            }
        }
    }

    /** Stops reading and closes the socket. */
    public void cancel() {
        running = false;
        try {
            socket.close();
        } catch (IOException ignored) {
        }
    }
}
