/*
 * Bluetooth transport that connects to a remote device by address, bonding first when required,
 * then runs a connected thread whose listener appends incoming bytes to a shared 10 KB buffer.
 * Callers set the address with setDeviceName and call start2 to connect. They then alternate
 * writeData and readData: writeData clears the buffer and sends, and readData polls the buffer for
 * either a 'DP' checksummed frame or an 'M' length-prefixed packet, as frameProtocol selects.
 * While running is set, the listener parses 'M' packets itself and reports the decoded code and
 * two version strings to terminal. Connection status is shared through the static BtState.state,
 * which start2 and the read loops poll and disconnect resets.
 */
package app.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import app.bluetooth.link.BtState;
import app.bluetooth.link.ConnectThread;
import app.bluetooth.link.ConnectedThread;
import app.util.BtUtil;

import java.io.IOException;
import java.util.HashSet;
import java.util.Set;

/*
    蓝牙收发器
*/
public class BluetoothTransport extends BaseAdapter{
    public static BluetoothTransport instance;

    /**
     * Sockets of the current connection; start2 adds the connected socket, and disconnect and
     * disconnectDevice close every one and clear the set.
     */
    public Set<BluetoothSocket> sockets;
    /**
     * Remote device address; an empty string means no device, which makes start2 return false and
     * disconnect do nothing.
     */
    public String deviceAddress;
    public ConnectThread connectThread;
    public ConnectedThread connectedThread;

    /**
     * Set by sendString to report whether the last send went through; readFrame returns empty at
     * once while it is false, and readPacket checks it only when running is off.
     */
    public boolean writeOk;
    public Object lock;

    /**
     * Static result of the last start2 attempt; stop and setDeviceName clear it.
     */
    public static boolean connected;

    public ConnectedThread.Listener listener;


    // 构造
    public BluetoothTransport(){
        BtUtil.trace();

        // 初始化socket集
        sockets = new HashSet<>();

        // 默认没有设备地址
        deviceAddress = "";

        writeOk =false;
        lock = new Object();
        connectThread = null;
        listener = null;

        // 默认长度为10k
        buffer = new byte[10 * 1024];
        // bufferLength counts the valid bytes in buffer; the listener appends at this offset and
        // clearBuffer resets it to 0.
        bufferLength = 0;
        parsedLength = 0;
        lastLength = 0;
        packet   = new byte[0];

        // With chunking on, writeData splits its data into 128-byte sends instead of one send.
        chunked = true;

        // 广播接收者（未注册）
        new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                if ("ACTION_CONNECT_SUCCESS".equals(action)) {
                        // 设置为连上
                        BtState.state = BtState.ConnectState.CONNECTED;
                } else if ("ACTION_DATA_TO_GAME".equals(action)) {
                }
            }
        };

        // The listener is created last so that the connected thread built in start2 feeds bytes
        // into the buffer and fields initialized above.
        listener = new ConnectionListener();
    }




    /**
     * Disconnect both from read and write
     */
    public final void disconnect() {
        // Does nothing when no address is set or no connected thread exists, so a second call
        // returns at once.
        if (!"".equals(deviceAddress) && deviceAddress != null) {
            if (connectedThread != null) {

                try {
                    Thread.sleep(150);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                // Stops the reader thread through its running flag and cancel, then marks the
                // shared state disconnected so loops polling isStateConnected stop waiting.
                connectedThread.running = false;
                connectedThread.cancel();

                BtState.state = BtState.ConnectState.DISCONNECTED;  // 断开连接

                connectedThread = null;

                // Closes every tracked socket; a failure to close one is logged and the loop goes
                // on with the rest.
                for (BluetoothSocket bs : sockets)
                    if (bs != null)
                        try {
                            bs.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                sockets.clear();
                // With the address cleared, start2 refuses to connect until setDeviceName sets it
                // again.
                deviceAddress = "";

                try {
                    Thread.sleep(200);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }

        }


    }


    /**
     * Limit the listener enforces: data that would push bufferLength past 10240 bytes is dropped
     * whole.
     */
    private static final int MAX_BUFFER_LENGTH = 10 * 1024;
    public byte buffer[];
    /**
     * Written by the listener on the connected thread and polled by the read loops on the caller's
     * thread, hence volatile.
     */
    public volatile int  bufferLength;
    /**
     * Total packet length the listener decoded, 4 header bytes included.
     */
    public int  parsedLength;
    public int  lastLength;
    /**
     * Last complete packet the listener assembled; it is reset to empty after every completed
     * parse.
     */
    public byte packet[];

    public boolean chunked;


    /**
     * Blocks while connected until the buffer holds a whole 'DP' frame and returns a copy of it.
     * The frame is 12 header bytes, whose bytes 4 and 5 give the payload length, followed by the
     * payload; byte 11 holds the XOR of all other bytes. Returns an empty array on cancellation, a
     * wrong header, a checksum mismatch, a lost connection or an exception.
     */
    public final byte[] readFrame() {
        byte []len = new byte[2];
        byte []result = new byte[0];

        try {

            if (!writeOk) return result;

            int length = 0;

            // Polls without sleeping; the loop ends only on a return or when the shared state
            // leaves CONNECTED.
            while ((isStateConnected())) {

                if (cancelled) {
                    return new byte[0];
                }


                // A zero first byte means nothing has arrived since clearBuffer, which zeroes
                // bytes 0 to 3.
                if (buffer[0] != 0) {

                    // Header and length received
                    if (bufferLength >= 6) {

                        if (buffer[0] == 'D') {
                            if (buffer[1] == 'P') {
                                for (int i = 0; i < 2; i++) {
                                    if (cancelled) {
                                        return new byte[0];
                                    }

                                    len[i] = buffer[4 + i];
                                }
                                length = BtUtil.bytesToInt(len);

                            } else {
                                // Any first two bytes other than 'D' then 'P' end the read with an
                                // empty result.
                                return new byte[0];
                            }
                        } else {
                            return new byte[0];
                        }
                    }

                    // length stays 0 until six bytes are in, so the frame length is 12 before
                    // then; after that at least 13 bytes are needed unless the payload length is
                    // 0.
                    if (bufferLength >= 13 || length == 0) {
                        int frameLength = length + 12;
                        // Example: a payload length of 5 gives a 17-byte frame, so the loop keeps
                        // polling until 17 bytes are buffered.
                        if (bufferLength >= frameLength) {

                            byte[] receivedData = new byte[frameLength];
                            System.arraycopy(buffer, 0, receivedData, 0, frameLength);

                            BtUtil.bytesToString(receivedData);

                            // Calculate the checksum
                            byte checksum = 0x00;
                            // Example: for a 17-byte frame, bytes 0 to 10 and 12 to 16 are XORed
                            // together and the result is compared with byte 11.
                            for (int i = 0; i < frameLength; i++) {
                                if (i != 0x0B) {
                                    checksum = (byte) (checksum ^ receivedData[i]);
                                }
                            }

                            if (checksum != receivedData[0x0B]) {
                                return new byte[0];
                            }

                            return receivedData;
                        }
                    }

                }
            }

        } catch (Exception e) {

            e.toString();

            result = new byte[0];

            e.printStackTrace();
        }

        return result;
    }




    /**
     * Waits until the buffer holds exactly one 'M' packet and returns a copy. The packet length is
     * byte 1 times 256 plus byte 2 read unsigned, plus 4 header bytes. A first byte other than
     * 'M', more bytes than the packet length, disconnect, cancellation or an exception give an
     * empty array.
     */
    public final byte[] readPacket() {

        byte []result = new byte[0];
        try {
            // The writeOk check applies only when the listener is not parsing packets itself.
            if (!this.running) {
                if (!writeOk) return result;
            }

            int oldLength = 0;
            while (true) {
                if (!isStateConnected()) {
                    return new byte[0];
                }

                int newLength = bufferLength;
                if (newLength > 0 && newLength != oldLength) {
                    byte[] bufferTemp = new byte[newLength];
                    System.arraycopy(buffer, 0, bufferTemp, 0, newLength);
                }

                oldLength = newLength;

                // Header at least received
                if (newLength > 3) {

                    if (buffer[0] != 'M') {

                        break;
                    }

                    // Example: byte 2 of 0xC8 reads as -56 and is corrected to 200; with byte 1 at
                    // 0 the total becomes 204 bytes.
                    int packetLength = buffer[2];

                    if (packetLength < 0) {
                        packetLength += 256;
                    }

                    packetLength += (256 * buffer[1]);
                    packetLength += 4;                      // Header (4 bytes)

                    // Only an exact length match returns data; fewer bytes keep the loop polling.
                    if (packetLength == newLength) {
                        result = new byte[newLength];
                        System.arraycopy(buffer, 0, result, 0, newLength);
                        break;
                    }

                    if (packetLength < newLength) {
                        break;
                    }
                }

                if (cancelled) {
                    return new byte[0];
                }
            }

        } catch (Exception e) {
            result = new byte[0];

            e.printStackTrace();
        }

        BtUtil.bytesToString(result);

        return result;
    }


    // 是否连接
    public boolean isStateConnected() {
        return BtState.state == BtState.ConnectState.CONNECTED;
    }

    /**
     * An empty message returns false; otherwise the result is true unless the write throws,
     * including when connectedThread is null and nothing is written.
     */
    public final boolean sendString(String message) {
        // Cleared first so an empty or failed send leaves readFrame returning empty instead of
        // waiting.
        writeOk =false;

        // 判断是否大于0  -> 如果大于0就发送
        if (message.length() > 0) {

            if (connectedThread != null) {
                byte[] send = BtUtil.stringToBytes(message);
                try {
                    connectedThread.outputStream.write(send);
                } catch (IOException e) {
                    return false;
                }
            }

            writeOk = true;
        }

        return writeOk;
    }


    @Override
    public boolean isOpen() {
        return BtState.state == BtState.ConnectState.CONNECTED;
    }


    @Override
    public String getDeviceName() {
        return deviceAddress;
    }


    @Override
    public boolean start2() {

        // 检测状态
        if (BluetoothAdapter.getDefaultAdapter().isEnabled() == false)
            return false;

        if(deviceAddress == null || "".equals(deviceAddress))
            return false;

        if (BtState.state == BtState.ConnectState.CONNECTED) {
            connected = true;
            return true;
        }

        sockets.clear();

        // Resets cancellation so that a stop from an earlier attempt does not end this one at
        // once.
        cancelled = false;

        BluetoothDevice device;
        device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(deviceAddress);

        String model = Build.MODEL;


        // When bonding is required, tries for up to 120 rounds. It waits 500 ms while bonding is
        // in progress and requests a bond once when none exists. It gives up if the state is back
        // to none after that request.
        if (bondRequired) {

            try {
                // These two device models skip the bonding step.
                if (!model.equals("HUAWEI D2-6070") && !model.equals("Lenovo A798t")) {

                    boolean bonded = false;
                    boolean tried = false;
                    for (int count=0; count < 120 && !bonded; count++) {

                        if (device.getBondState() == BluetoothDevice.BOND_BONDED) {

                            bonded = true;
                            tried = false;
                        } else if (device.getBondState() == BluetoothDevice.BOND_BONDING) {
                            try {
                                Thread.sleep(500);
                            } catch (InterruptedException e1) {
                                e1.printStackTrace();
                            }
                        } else if (device.getBondState() == BluetoothDevice.BOND_NONE) {
                            if (tried)
                                break;

                            try {
                                BtUtil.createBond(device);
                                tried = true;
                                try {
                                    Thread.sleep(500);
                                } catch (InterruptedException e1) {
                                    e1.printStackTrace();
                                }
                            } catch (Exception e1) {
                                e1.printStackTrace();
                            }
                        }
                    }
                }
            } catch (Exception e) {
            }


        }

        // The state is set to CONNECTING before the thread starts so the loop below does not act
        // on a CONNECTED_FAIL left from an earlier attempt.
        BtState.state = BtState.ConnectState.CONNECTING;
        connectThread = new ConnectThread(device);
        connectThread.start();

        // wait for the connection result, polling every millisecond about 20000 times
        int count = 0;
        while (true) {

            if (BtState.state == BtState.ConnectState.CONNECTED) {

                // 可以
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                // The socket comes from ConnectThread's static field, which the connect thread
                // fills before the state becomes CONNECTED.
                connectedThread = new ConnectedThread(ConnectThread.socket, listener);
                connectedThread.running = true;
                connectedThread.start();

                connected = true;
                sockets.add(ConnectThread.socket);   // 加入蓝牙socket

                break;
            }

            if (BtState.state == BtState.ConnectState.CONNECTED_FAIL) {
                // 连接失败 ,直接退出
                connected = false;
                break;
            }

            // 如果过程中退出则直接退出
            if (cancelled) {
                connected = false;
                break;
            }

            try {
                // Each pass sleeps 1 ms, and sleep may last longer, so the 20000-pass limit means
                // at least 20 seconds.
                Thread.sleep(1);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            count = count + 1;

            if (count > 1000 * 20) {
                connected = false;
                break;
            }
        }

        // Every failure path goes through disconnect, which acts only when a connectedThread
        // exists.
        if (!connected) {

            disconnect();

            connectThread = null;
        }

        return connected;
    }


    /**
     * Resets the length and zeroes only the first four bytes. That is enough because readFrame
     * tests byte 0 first, and readPacket and the listener check the length before they read the
     * header.
     */
    public void clearBuffer() {

        bufferLength = 0;
        for (int a = 0; a < 4; a++)
            buffer[a] = 0x00;
    }


    @Override
    public void stop() {

        // Setting cancelled ends the polling loops in start2, readFrame and readPacket.
        cancelled = true;

        if (connected) {

            synchronized (lock) {

                connected = false;
            }
        }
    }


    @Override
    public void release() {
        stop();
        disconnect();
    }


    /**
     * Like disconnect, but without the address check or the sleeps around the teardown.
     */
    public void disconnectDevice(String bt) {

        if(connectedThread != null){
                connectedThread.running = false;
                connectedThread.cancel();

                for (BluetoothSocket bs : sockets)
                    if (bs != null)
                        try {
                            bs.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                sockets.clear();
                deviceAddress = "";

            BtState.state = BtState.ConnectState.DISCONNECTED;  // 断开连接
        }
    }


    @Override
    public void setDeviceName(String bt) {

        // A null or empty address stops and disconnects the current link first; the address is
        // cleared here too because disconnect clears it only when a connectedThread existed.
        if (bt == null || "".equals(bt)) {
            stop();
            connected = false;
            disconnect();
            deviceAddress = "";
        } else {
            deviceAddress = bt;
        }

    }


    @Override
    public byte[] readData() {

        try {

            // frameProtocol selects the 'DP' frame reader over the 'M' packet reader.
            byte[] message = frameProtocol ? readFrame() : readPacket();
            return message;

        } catch (Exception e) {

        }

        return new byte[0];
    }


    @Override
    public void writeData(byte[] data) {
        // Clearing before sending means the reader sees only bytes that arrive after this write.
        // Turning running off keeps the listener from parsing the reply and makes readPacket check
        // writeOk.
        clearBuffer();
        this.running = false;
        BtUtil.bytesToString(data);

        if (!chunked) {

            String toSend = BtUtil.bytesToString(data);

            sendString(toSend);
        } else {

            int length = data.length;

            byte[] buffer;

            // In chunked mode, empty data and data over 1024 bytes are not sent.
            if ((length != 0) && (length <= 1024)) {

                int offset = 0;
                int toCopy = 128;

                // Example: 300 bytes give two 128-byte chunks and then a 44-byte remainder.
                int chunks = length / toCopy;

                while (chunks != 0) {

                    buffer = new byte[128];

                    System.arraycopy(data, offset, buffer, 0, toCopy);

                    String toSend = BtUtil.bytesToString(buffer);

                    // A failed chunk aborts the rest of the data; the 20 ms pause spaces out
                    // consecutive chunks.
                    if (!sendString(toSend))
                        return;

                    chunks = chunks - 1;
                    length = length - toCopy;
                    offset = offset + toCopy;
                    try {
                        Thread.sleep(20);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }

                if (length != 0) {

                    buffer = new byte[length];

                    System.arraycopy(data, offset, buffer, 0, length);

                    String toSend = BtUtil.bytesToString(buffer);

                    sendString(toSend);
                }
            }
        }
    }


    /**
     * Callback the connected thread uses: it forwards connect failures to terminal and appends
     * received bytes to the shared buffer.
     */
    public class ConnectionListener implements ConnectedThread.Listener {

        @Override
        public void onStateChanged(BtState.ConnectState s) {
            // Only a change to CONNECTED_FAIL is passed on, and only when terminal is set.
            if (s == BtState.ConnectState.CONNECTED_FAIL) {

                // 回调
                if (terminal != null) {
                    terminal.notifyConnectFailed();
                }

            }
        }

        @Override
        public void onDataReceived(byte[] data, int length) {

            // drop data that would overflow the buffer
            int newLength = bufferLength + length;

            // Example: with 10200 bytes held, a 50-byte chunk would make 10250, over 10240, so the
            // whole chunk is dropped rather than cut.
            if (newLength > MAX_BUFFER_LENGTH) {
                return;
            }

            System.arraycopy(data, 0, buffer, bufferLength, length);
            bufferLength = newLength;

            byte[] copyOf = new byte[length];
            System.arraycopy(data, 0, copyOf, 0, length);
            BtUtil.bytesToString(copyOf);


            // The listener parses only while running is set; otherwise bytes just build up for
            // readFrame or readPacket.
            if (running) {

                byte []packetTemp;

                cancelled = false;

                // The labelled block sets packetTemp to one of four results. It is null when
                // disconnected and the stored packet when the buffer does not start with 'M'. It
                // is a one-byte marker when more bytes arrived than the packet length, and the
                // full packet when the length matches. An incomplete packet returns early to wait
                // for more data.
                parse:
                {
                    try {

                        if (!isStateConnected()) {
                            packetTemp = null;
                            break parse;
                        }

                        int newLength2 = bufferLength;
                        if (newLength2 > 0 && newLength2 != lastLength) {
                            byte[] bufferTemp = new byte[newLength2];
                            System.arraycopy(buffer, 0, bufferTemp, 0, newLength2);
                        }

                        lastLength = newLength2;

                        // Header at least received
                        if (newLength2 > 3) {

                            // The stored packet is empty after any completed parse, so a stray
                            // first byte normally ends in clearBuffer below.
                            if (buffer[0] != 'M') {
                                // use the last stored packet
                                packetTemp = packet;
                                break parse;
                            }

                            parsedLength = buffer[2];
                            if (parsedLength < 0) {
                                parsedLength += 256;
                            }
                            parsedLength += (256 * buffer[1]);
                            parsedLength += 4;                      // Header (4 bytes)

                            if (parsedLength == newLength2) {
                                packet = new byte[newLength2];
                                System.arraycopy(buffer, 0, packet, 0, newLength2);
                            } else if (parsedLength < newLength2) {
                                packetTemp = new byte[1];
                                break parse;
                            } else {
                                // wait for the rest of the packet
                                return;
                            }
                        } else {
                            // wait for the rest of the packet
                            return;
                        }

                        // A cancel during parsing discards the packet, which leads to clearBuffer
                        // below.
                        if (cancelled) {
                            packet = new byte[0];
                        }

                    }catch(Exception e) {
                        packet = new byte[0];
                        e.printStackTrace();
                    }

                    packetTemp = packet;
                }

                if (packetTemp == null) {
                    // Not connected
                    clearBuffer();

                } else if (packetTemp.length == 0) {
                    // No complete packet
                    clearBuffer();
                } else if (packetTemp.length == 1) {
                    // More bytes received than the packet length
                    clearBuffer();
                } else {

                    // 清空且设置为NOT READY
                    running = false;
                    // The state is reset before the response is parsed, so the listener stays idle
                    // if parsing does not yield a response.
                    parsedLength = 0;
                    lastLength = 0;
                    packet = new byte[0];
                    clearBuffer();

                    // 解析数据帧
                    ResponseFrame response = parseResponse(packetTemp);

                    // 解析成功时为非空
                    if (response != null && (!response.isEmpty())) {

                        // byte 2: value, byte 3: length of the first string, then the string, then length and bytes of the second
                            int dongle_version_length;
                            int stm_version_length;
                            int cmd_len = 0;
                            cmd_len += 2;

                            // Reads the code byte at response offset 2, then a length-prefixed
                            // first version string, then a length-prefixed second one. Example:
                            // bytes 05 02 'a' 'b' 01 'c' from offset 2 give code 5 and first
                            // string "ab"; the second length is at offset 6 and its byte at 7.
                            int code = BtUtil.bytesToInt(response.readBytes(cmd_len,1));
                            cmd_len ++;

                            dongle_version_length = BtUtil.bytesToInt(response.readBytes(cmd_len,1));
                            cmd_len ++;

                            String dongle_version_is = new String(response.readBytes(cmd_len,dongle_version_length));
                            cmd_len += dongle_version_length;

                            stm_version_length = BtUtil.bytesToInt(response.readBytes(cmd_len,1));
                            cmd_len ++;
                            String stm_version_is = BtUtil.bytesToString(response.readBytes(cmd_len,stm_version_length));


                            if(terminal != null){
                                terminal.onFrameReceived(code,dongle_version_is, stm_version_is);
                            }

                            BtUtil.bytesToString(packetTemp);

                            // Listener parsing is turned back on only after a response is decoded.
                            running = true;

                    }

                }

            }
        }

    }


}
