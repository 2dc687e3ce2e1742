/*
 * Wraps one Bluetooth RFCOMM link, holding its socket, streams, a receive buffer and timing and
 * state flags as public fields that other classes read and set. ConnectThread opens the socket,
 * stores the streams, sets connected and then starts receiveThread. sendData clears the receive
 * state before writing each packet, and close shuts the streams and socket. SocketReader and
 * TimeoutWatcher are both given this object, so its fields are the state they share with it.
 */
package device;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.os.Build;
import android.os.SystemClock;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.Executors;

public final class BlueSocket {
    /**
     * Shared by every instance, so a change in one object affects the buffer size of all; sendData
     * sets it back to 3072 and allocates a new buffer of that size.
     */
    public static int bufferSize;
    public static int sdkVersion;
    public boolean closing;
    public boolean connectFailed;
    public boolean connected;
    public int readCount;
    public int dataLen;
    public BluetoothAdapter adapter;
    public BluetoothDevice device;
    public boolean stateFlag;
    public InputStream inputStream;
    public long lastActivity;
    public long lastRecvTime;
    public String mac;
    public OutputStream outputStream;
    public boolean readLock;
    public SocketReader receiveThread;
    public boolean timedOut;
    public int outTime;
    public long sendTime;
    public long startTime;
    public BluetoothSocket socket;
    public boolean waitingReply;
    public boolean writeLock;
    public byte[] buffer;
    public int readPos;
    public long bytesSent;
    public boolean receiving;
    public long currentTime;

    static {
        BlueSocket.bufferSize = 3072;
        Executors.newCachedThreadPool();
        BlueSocket.sdkVersion = Build.VERSION.SDK_INT;
    }

    public BlueSocket() {
        this.buffer = new byte[BlueSocket.bufferSize];
        this.readPos = 0;
        this.connected = false;
        this.adapter = BluetoothAdapter.getDefaultAdapter();
        this.socket = null;
        this.inputStream = null;
        this.outputStream = null;
        this.lastRecvTime = 0;
        this.bytesSent = 0;
        this.stateFlag = false;
        this.readLock = false;
        this.writeLock = false;
        this.closing = false;
        // Built here with a reference to this object, but only started by ConnectThread.connect
        // once the streams are set.
        this.receiveThread = new SocketReader(this);
        this.timedOut = false;
        this.startTime = 0;
        this.sendTime = 0;
        this.lastActivity = 0;
        this.waitingReply = false;
        this.connectFailed = false;
        this.readCount = 0;
        this.dataLen = 0;
    }

    /**
     * Sets the target MAC that ConnectThread resolves to a remote device; the timing fields were
     * already zeroed by the no-argument constructor.
     */
    public BlueSocket(String mac) {
        this();
        this.outTime = 0;
        this.sendTime = 0;
        this.lastActivity = 0;
        Log.d("BlueSocket", "BlueSocket::");
        this.mac = mac;
    }

    /**
     * Logs how long the connect attempt took, from startTime to currentTime.
     */
    public final void calTime() {
        Log.d("BlueSocket", "connect time::" + (this.currentTime - this.startTime));
    }

    // mode 1 takes the read lock, mode 3 the write lock, each waiting for the other to be released
    public final void lockMode(byte mode) {
        if (1 == mode) {
            // Polls every 2 ms with no time limit, so a lock that is never released blocks the
            // caller forever; modes other than 1 and 3 do nothing.
            while (this.writeLock) {
                SystemClock.sleep(2);
            }
            this.readLock = true;
        } else if (3 == mode) {
            while (this.readLock) {
                SystemClock.sleep(2);
            }
            this.writeLock = true;
        }
    }

    /**
     * Returns the number of bytes written, -2 when not connected, or -3 after an IOException,
     * which also closes the link; for example, a 10-byte packet returns 10 and adds 10 to
     * bytesSent.
     */
    public final int sendData(byte[] data, int seq) {
        if (this.connected) {
            try {
                // Receive position, counters and buffer are reset before writing, so the reply to
                // this packet is gathered into an empty buffer.
                this.readPos = 0;
                this.readCount = 0;
                this.dataLen = 0;
                BlueSocket.bufferSize = 3072;
                this.buffer = new byte[BlueSocket.bufferSize];
                // The caller's seq value is kept in outTime, and sendTime marks when this send
                // began.
                this.outTime = seq;
                this.sendTime = System.currentTimeMillis();
                Log.d("BlueSocket", "sendTime.in.SendData::" + this.sendTime);
                this.timedOut = false;
                this.waitingReply = false;
                // Waits 100 ms before each write, so every send takes at least that long.
                SystemClock.sleep(100);
                this.outputStream.flush();
                this.outputStream.write(data);
                this.outputStream.flush();
                this.bytesSent += (long) data.length;
                return data.length;
            } catch (IOException e) {
                Log.d("BlueSocket", "SendData IOException e" + "::closeConn");
                close();
                return -3;
            }
        }
        return -2;
    }

    public final void close() {
        Log.d("BlueSocket", "closeConn");
        // Does nothing unless connected; the streams are closed before the socket.
        if (this.connected) {
            this.outTime = 0;
            this.sendTime = 0;
            this.lastActivity = 0;
            try {
                this.closing = true;
                if (this.inputStream != null) {
                    this.inputStream.close();
                    Log.d("BlueSocket", "closeConn::this.misIn.close()");
                }
                if (this.outputStream != null) {
                    this.outputStream.close();
                }
                if (this.socket != null) {
                    this.socket.close();
                }
                this.connected = false;
            } catch (IOException e) {
                // The references are dropped only on failure, whereas a normal close keeps the
                // closed objects.
                this.inputStream = null;
                this.outputStream = null;
                this.socket = null;
                this.connected = false;
            } finally {
                System.currentTimeMillis();
            }
        }
    }
}
