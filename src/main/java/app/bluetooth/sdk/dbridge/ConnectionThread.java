/*
 * Runs one device's read loop and passes each chunk to every listener registered with the shared
 * Connections. When the loop ends it marks the device not ready. Writes go straight to
 * outputStream from outside. A handler on the main looper turns message 32 into
 * Connections.disconnect for this device. running starts true, so start() alone begins reading.
 * cancel clears it, so after a deliberate close this thread leaves status to the caller.
 */
package app.bluetooth.sdk.dbridge;

import android.bluetooth.BluetoothSocket;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * The data channel of one device: reads the socket and hands the bytes to the listeners; the
 * adapter writes through outputStream. Write failures are posted to handler (message 32), which
 * drops the channel.
 */
public class ConnectionThread extends Thread {
    public final Connections connections;
    public final DBridgeDevice device;
    public final BluetoothSocket socket;
    public final InputStream inputStream;
    public final OutputStream outputStream;
    public final byte[] writeBuffer = new byte[1024];
    public final Handler handler;
    public volatile boolean running = true;

    public ConnectionThread(Connections connections, DBridgeDevice device, BluetoothSocket socket) throws IOException {
        this.connections = connections;
        this.device = device;
        this.socket = socket;
        this.inputStream = socket.getInputStream();
        this.outputStream = socket.getOutputStream();
        this.handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 32) {
                    ConnectionThread.this.connections.disconnect(ConnectionThread.this.device);
                }
            }
        };
    }

    @Override
    public void run() {
        byte[] buffer = new byte[1024];
        while (running) {
            try {
                int n = inputStream.read(buffer);
                if (n < 0) {
                    break;
                }
                // Looping over a copy lets listeners be added or removed during delivery without a
                // ConcurrentModificationException. The buffer is shared across reads, so only n
                // bytes are valid for each call.
                for (DBridgeManager.DBridgeListener listener : new ArrayList<>(connections.listeners)) {
                    listener.onDataReceived(device, buffer, n);
                }
            } catch (IOException e) {
                break;
            }
        }
        device.ready = false;
        if (running) {
            device.status = DBridgeDevice.DeviceStatus.STATUS_DISCONNECTED;
        }
    }

    public void cancel() {
        running = false;
        try {
            socket.close();
        } catch (IOException ignored) {
        }
    }
}
