/*
 * Opens a Bluetooth serial link to one device address. Each connect call closes any open session,
 * creates a new BlueSocket for the address, starts a TimeoutWatcher thread and then blocks on an
 * RFCOMM connect using the serial-port UUID. On success it stores the streams, marks the session
 * connected and starts its receive thread. The connected field reports the outcome of the last
 * attempt.
 */
package device;

import android.bluetooth.BluetoothAdapter;
import android.os.SystemClock;
import android.util.Log;

import java.io.IOException;
import java.util.UUID;

public final class ConnectThread extends Thread {
    public BlueSocket session = new BlueSocket();
    public boolean connected = false;
    public byte[] buffer = new byte[5000];

    public final void connect(String mac, long timeout) {
        boolean success = false;
        // Copies the old session's state before it is closed and replaced.
        if ((this.connected = this.session.connected)) {
            this.session.close();
        }
        this.session = new BlueSocket(mac);
        // With Bluetooth disabled no attempt is made and connected ends up false.
        if (this.session.adapter.isEnabled()) {
            BlueSocket blueSocket = this.session;
            if (blueSocket.connected) {
                Log.d("BlueSocket", "createConn::closeConn");
                blueSocket.close();
            }
            Log.d("BlueSocket", "outTime::" + String.valueOf(timeout));
            Log.d("BlueSocket", "MAC::" + blueSocket.mac);
            blueSocket.device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(blueSocket.mac);
            // Serial Port Profile UUID
            UUID uuid = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
            try {
                Log.d("BlueSocket", "start outTimetask...");
                blueSocket.startTime = System.currentTimeMillis();
                // Started before the blocking connect, together with startTime, so the timeout
                // runs during the connect.
                new Thread(new TimeoutWatcher(blueSocket, timeout)).start();
                Log.d("BlueSocket", "SDK_VER::" + BlueSocket.sdkVersion);
                // Android advises cancelling discovery before connecting, because discovery slows
                // the connection.
                blueSocket.adapter.cancelDiscovery();
                blueSocket.socket = blueSocket.device.createRfcommSocketToServiceRecord(uuid);
                Log.d("BlueSocket", "mbsSocket.connect()...");
                blueSocket.socket.connect();
                blueSocket.closing = false;
                blueSocket.outputStream = blueSocket.socket.getOutputStream();
                blueSocket.inputStream = blueSocket.socket.getInputStream();
                // Set only after both streams are obtained, then the receive thread is started.
                blueSocket.connected = true;
                System.currentTimeMillis();
                blueSocket.receiveThread.start();
                blueSocket.outputStream.flush();
                SystemClock.sleep(200);
                success = true;
            } catch (IOException e) {
                Log.e("BlueSocket", "createConn IOException e::closeConn::" + String.valueOf(e));
                blueSocket.close();
                // Unlike connected, this flag stays set on the session, so a failed attempt can be
                // told apart from one not yet made.
                blueSocket.connectFailed = true;
            }
        }
        this.connected = success;
    }
}
