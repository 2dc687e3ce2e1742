/*
 * Connects to a Bluetooth device by address and exchanges raw bytes with it. start2 can first wait
 * for pairing, then starts a ConnectThread and polls the shared BtState.state until it reports
 * success, failure, cancellation or timeout. On success it starts a ConnectedThread, whose
 * ConnectionListener appends incoming bytes to the shared buffer under lock. Callers then read
 * replies with readFrame or readMessage, which poll bufferLength and check a frame header, and
 * send data with writeData, which clears the buffer and writes hex-encoded pieces through
 * writeText. setDeviceName must be called before start2, and disconnect or release tear down the
 * data thread and sockets.
 */
package app.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import app.bluetooth.link.BtState;
import app.bluetooth.link.ConnectThread;
import app.bluetooth.link.ConnectedThread;
import app.util.BtUtil;
import app.util2.AppUtils;
import app.util2.DeviceAppUtils;

import java.io.IOException;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public class BluetoothLink extends BaseAdapter {

    /**
     * Created in start2 for each attempt and set back to null when the attempt fails.
     */
    public ConnectThread connectThread;

    /**
     * Created only after the state reaches CONNECTED; writeText writes to its output stream, and
     * it is null whenever no link is up.
     */
    public ConnectedThread dataThread;
    public ConnectedThread.Listener listener;

    public static BluetoothLink instance;
    /**
     * Holds every socket taken from ConnectThread after a successful connect, so disconnect and
     * clearConnection can close them all.
     */
    public Set<BluetoothSocket> sockets = new HashSet<>();
    /**
     * Target device address; while it is empty, start2 returns false and disconnect does nothing.
     */
    public String address = "";
    /**
     * Result of the latest writeText; readFrame will not wait for a reply while it is false.
     */
    public volatile boolean writeOk = false;
    public static boolean connected;
    /**
     * Guards buffer and bufferLength between the listener thread appending data and
     * clearReceiveBuffer resetting it.
     */
    public Object lock = new Object();

    /**
     * 10240 bytes; a received chunk that would push the buffer past this is dropped whole.
     */
    private static final int MAX_BUFFER_LEN = 10*1024;
    public byte[] buffer;
    /**
     * Volatile because the read loops poll it without taking the lock while the listener thread
     * grows it.
     */
    public volatile int bufferLength;
    /**
     * Last frame assembled by the listener: a 1-byte array marks a frame longer than declared, and
     * an empty array marks none or an error.
     */
    public byte[] frame;
    public int frameLength;
    public int lastLength;
    /**
     * When true, writeData sends in 128-byte pieces; when false, it sends the whole payload in one
     * write.
     */
    public boolean chunked = true;

    public BluetoothLink() {
        BtUtil.initialize();

        this.connectThread = null;
        this.listener = null;
        this.buffer = new byte[MAX_BUFFER_LEN];
        this.bufferLength = 0;
        this.frame = new byte[0];
        this.frameLength = 0;
        this.lastLength = 0;

        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                final String action = intent.getAction();
                if ("ACTION_CONNECT_SUCCESS".equals(action)) {
                    BtState.state = BtState.ConnectState.CONNECTED;
                } else if ("ACTION_DATA_TO_GAME".equals(action)) {
                }
            }
        };

        // This listener is handed to every ConnectedThread that start2 creates.
        listener = new ConnectionListener();
    }

    @Override
    public boolean isOpen() {
        return BtState.state == BtState.ConnectState.CONNECTED;
    }

    @Override
    public String getDeviceName() {
        return address;
    }

    /**
     * 根据蓝牙地址，连接蓝牙设备
     *
     * @return bool: 是否连接成功
     */
    @Override
    public boolean start2() {
        // Fails at once when the adapter is off or no address is set, before any thread is
        // started.
        if (!BluetoothAdapter.getDefaultAdapter().isEnabled()) {
            return false;
        }

        if (this.address == null || "".equals(this.address)) {
            return false;
        }
        // An existing link counts as success, so no second ConnectThread is started.
        if (BtState.state == BtState.ConnectState.CONNECTED) {
            connected = true;
            return true;
        }

        // Forget sockets from earlier attempts and clear any earlier stop() so the wait loops
        // below can run.
        sockets.clear();
        cancelled = false;

        final BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(this.address);

        if (bondRequired) {
            // On a retry with a nonzero bondStrategy, an existing bond is dropped and the code
            // pauses 2 s before pairing again.
            if (bondAttempts > 1 && bondStrategy != 0) {
                // drop the existing bond before pairing again
                if (device.getBondState() == BluetoothDevice.BOND_BONDED) {
                    BtUtil.removeBond(device);
                }
                try {
                    Thread.sleep(2000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }

            // Starts true, so an exception in the block below or a model that skips the pairing
            // wait falls through to connecting.
            boolean bonded = true;
            try {
                // The two models named in the first test skip the pairing loop entirely and are
                // treated as bonded.
                String model = Build.MODEL;
                // these models skip the pairing wait
                if (!model.equals("HUAWEI D2-6070") && !model.equals("Lenovo A798t")) {
                    // For this model with a matching brand, an existing bond is always removed so
                    // that pairing starts fresh.
                    if (model.equals("BL-915441") && Build.BRAND.equals("BL-915441")
                            && device.getBondState() == BluetoothDevice.BOND_BONDED) {
                        BtUtil.removeBond(device);
                    }

                    // Each check sleeps at most 500 ms and a bonded device ends the loop at once,
                    // so the wait is at most about 60 s.
                    int maxChecks = 120;
                    boolean paired = false;
                    boolean bondRequested = false;

                    for (int i = 0; i < maxChecks && !paired; i++) {

                        if (device.getBondState() == BluetoothDevice.BOND_BONDED) {
                            paired = true;
                        } else if (device.getBondState() == BluetoothDevice.BOND_BONDING) {
                            try {
                                Thread.sleep(500);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        } else if (device.getBondState() == BluetoothDevice.BOND_NONE) {
                            // a bond was already requested and did not take
                            if (bondRequested) {
                                break;
                            }

                            try {
                                BtUtil.createBond(device);
                                try {
                                    Thread.sleep(500);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                                bondRequested = true;
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    bonded = paired;
                }
            } catch (Exception e) {
            }

            // Any failure to bond ends start2 with false before a connect thread is started.
            if (!bonded && bondAttempts != 1) {
                return false;
            }
            if (!bonded) {
                return false;
            }
        }

        // Setting CONNECTING first keeps a stale CONNECTED_FAIL from an earlier attempt from
        // ending the wait loop at once.
        BtState.state = BtState.ConnectState.CONNECTING;
        this.connectThread = new ConnectThread(device);
        this.connectThread.start();

        // count grows about once per 1 ms sleep and the limit is timeout*10*1000 iterations, e.g.
        // timeout 3 allows 30000 iterations.
        int count = 0;
        while (true) {
            // NOCONNECT is not treated as a result, so the loop keeps waiting.
            if (BtState.state != BtState.ConnectState.NOCONNECT) {
                BtState.ConnectState state = BtState.state;
                if (state == BtState.ConnectState.CONNECTED) {
                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    // ConnectThread.socket is a static field that is read only after the state
                    // reports CONNECTED.
                    this.dataThread = new ConnectedThread(ConnectThread.socket, this.listener);
                    this.dataThread.running = true;
                    this.dataThread.start();
                    connected = true;
                    sockets.add(ConnectThread.socket);
                    break;
                }
                if (state == BtState.ConnectState.CONNECTED_FAIL) {
                    connected = false;
                    break;
                }
            }
            // stop() sets cancelled from another thread and so ends the wait early.
            if (cancelled) {
                connected = false;
                break;
            }
            try {
                Thread.sleep(1);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            if (count++ >= timeout * 10 * 1000) {
                connected = false;
                break;
            }
        }

        // disconnect tears down only if a data thread exists; connectThread is dropped in either
        // case.
        if (!connected) {
            disconnect();
            this.connectThread = null;
        }
        return connected;
    }

    /**
     * 断开连接
     */
    public final void disconnect() {
        // disconnect does nothing without an address, and it clears the address at the end, so a
        // second call returns here.
        if (this.address == null) {
            return;
        } else if ("".equals(this.address)) {
            return;
        }

        if (this.dataThread != null) {

            try {
                Thread.sleep(150);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            // running is cleared before cancel so the data thread and the listener stop processing
            // before the streams close.
            this.dataThread.running = false;
            this.dataThread.cancel();
            // With DISCONNECTED set, isLinked turns false and any readFrame or readMessage loop
            // exits.
            BtState.state = BtState.ConnectState.DISCONNECTED;
            this.dataThread = null;
            Set<BluetoothSocket> allSockets = sockets;

            for (BluetoothSocket ts : allSockets) {
                if (ts != null) {
                    try {
                        ts.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            sockets.clear();
            this.address = "";

            try {
                Thread.sleep(200);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 设置目标设备蓝牙地址
     *
     * @param address
     *            String
     */
    @Override
    public void setDeviceName(String address) {
        // A non-empty address is only stored. A null or empty one cancels pending waits with
        // stop(), tears down the link still recorded under the old address, then clears it.
        String info = address;
        if (info == null) {
        } else if ("".equals(info)) {
        } else {
            this.address = info;
            return;
        }

        stop();
        connected = false;
        disconnect();
        this.address = "";
    }

    /**
     * 是否已连接
     *
     * @return bool
     */
    public boolean isLinked() {
        return BtState.state == BtState.ConnectState.CONNECTED;
    }

    @Override
    public byte[] readData() {

        try {
            // frameProtocol picks the "DP" frame format read by readFrame over the 0x4D format
            // read by readMessage; any exception yields an empty array.
            if (frameProtocol) {
                return readFrame();
            }

            return readMessage();

        } catch (Exception e) {
        }
        return new byte[0];
    }

    /**
     * 读出下行音讯
     *
     * @return byte[]: 校验通过的完整帧, 否则为空
     */
    public final byte[] readFrame() {
        // Waits for a frame laid out as 'D','P', two more bytes, a 2-byte payload length at
        // offsets 4-5, a check byte at 11 and expectSize+12 bytes in total; a 3-byte payload needs
        // 15 bytes.
        byte[] lastBytes = new byte[0];
        try {
            // Without a successful write there is no request to answer, so the method returns
            // without waiting.
            if (!this.writeOk) {
                return new byte[0];
            }

            int expectSize = 0;
            byte[] lengthBuf = new byte[2];

            int count = 0;
            while (isLinked()) {
                if (cancelled) {
                    return new byte[0];
                }

                int dataLength = this.bufferLength;
                // The length field is known only once 6 bytes have arrived; until then expectSize
                // stays at its last value.
                if (dataLength >= 6) {
                    // Wrong magic bytes return an empty result at once and leave the buffer
                    // unchanged.
                    if (this.buffer[0] != 'D') {
                        return new byte[0];
                    } else if (this.buffer[1] != 'P') {
                        return new byte[0];
                    }
                    int offset = 4;
                    for (int i = 0; i < lengthBuf.length; i++) {
                        if (cancelled) {
                            return new byte[0];
                        }
                        lengthBuf[i] = this.buffer[offset++];
                    }
                    expectSize = BtUtil.bytesToInt(lengthBuf);
                }

                // The expectSize == 0 case lets a 12-byte frame with no payload through, which the
                // 13-byte test alone would reject.
                if (dataLength >= 13 || expectSize == 0) {
                    if (dataLength >= expectSize + 12) {

                        byte[] result = new byte[expectSize + 12];
                        System.arraycopy(this.buffer, 0, result, 0, result.length);

                        final String msg = BtUtil.toHex(result);

                        // XOR of every byte except index 11 must match byte 11
                        byte parity = (byte) 0x00;
                        byte lpc;

                        for (int i = 0; i < result.length; i++) {
                            if (i != 11) {
                                parity ^= result[i];
                            }
                        }
                        lpc = result[11];

                        // A complete frame that fails the check still ends the loop, so the caller
                        // gets an empty array.
                        if (parity == result[11]) {
                            lastBytes = result;
                        }

                        break;
                    }
                }
                // Uses the same iteration limit as start2, one count per 1 ms sleep.
                if (count++ >= timeout * 10 * 1000) {
                    break;
                }
                try {
                    Thread.sleep(1);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }

        } catch (Exception e) {
            final String error = e.toString();

            lastBytes = new byte[0];
            e.printStackTrace();
        }

        return lastBytes;
    }

    /**
     * Reads a frame that starts with 0x4D and whose length comes from bytes 1 and 2. There is no
     * iteration limit: the loop ends only when the link drops, cancelled is set, or a frame is
     * accepted or rejected.
     */
    public final byte[] readMessage() {
        byte[] lastBytes = new byte[0];
        int lastLength = 0;
        try {
            // Returns empty only when both running and writeOk are false.
            if ((this.running == false) && (this.writeOk == false)) {
                return lastBytes;
            }

            while (true) {
                if (!isLinked()) {
                    return new byte[0];
                }
                int dataLength = this.bufferLength;

                if (dataLength > 0) {
                    if (dataLength != lastLength) {
                        final byte[] cmd = Arrays.copyOf(this.buffer, dataLength);
                    }
                }

                if (dataLength > 3) {
                    // A buffer that does not start with 0x4D ends the read with an empty result.
                    if (this.buffer[0] != 0x4D) {
                        // not the start of a frame
                        break;
                    }
                    // Java bytes are signed, so 0xC8 reads as -56 and becomes 200 after adding
                    // 256.
                    int lowByte = this.buffer[2];
                    if (lowByte < 0) {
                        lowByte += 256;
                    }
                    int responseLength = AppUtils.computeFrameLength(this.buffer[1], 256, lowByte, 4);
                    // An exact length match returns a copy, more bytes than declared returns
                    // empty, and fewer keeps polling.
                    if (responseLength == dataLength) {
                        lastBytes = new byte[dataLength];
                        System.arraycopy(this.buffer, 0, lastBytes, 0, lastBytes.length);
                        break;
                    } else if (responseLength < dataLength) {
                        break;
                    }
                }

                if (cancelled) {
                    return new byte[0];
                }
                lastLength = dataLength;
            }

        } catch (Exception e) {
            lastBytes = new byte[0];
            e.printStackTrace();

        }

        BtUtil.toHex(lastBytes);

        return lastBytes;
    }

    /**
     * 送出上行音讯
     *
     * @param data
     *            byte[]: 原始数据
     */
    @Override
    public void writeData(byte[] data) {

        // clear input buffer, so that we don't process "old" data:
        clearReceiveBuffer();

        // Clearing running stops the listener from parsing and dispatching replies on its own.
        this.running = false;

        final String packet = BtUtil.toHex(data);

        if (!TextUtils.isEmpty(packet)) {
            final String trimmedHex = BtUtil.toHex(data);
        }

        // Unchunked mode writes the whole payload at once, whatever its size.
        if (!chunked) {
            writeText(BtUtil.toHex(data));

        } else {
            int size = data.length;
            // only payloads of 1 to 1024 bytes are sent, in 128-byte pieces
            if (size > 0 && size <= 1024) {
                // With 300 bytes, counter is 2, so two 128-byte pieces go out 20 ms apart, then a
                // 44-byte remainder; empty payloads or payloads over 1024 bytes send nothing.
                int segment = 128;
                int counter = size / segment;
                int offset = 0;
                while (counter-- != 0) {
                    final byte[] buffer = new byte[segment];
                    System.arraycopy(data, offset, buffer, 0, buffer.length);
                    // A failed piece aborts the rest of the payload.
                    if (!writeText(BtUtil.toHex(buffer))) {
                        return;
                    }
                    offset += segment;
                    size -= segment;
                    try {
                        Thread.sleep(20);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                if (size != 0) {
                    final byte[] buffer = new byte[size];
                    System.arraycopy(data, offset, buffer, 0, buffer.length);
                    writeText(BtUtil.toHex(buffer));
                }
            }
        }
    }

    /**
     * 送出指令
     *
     * @param hexCmd
     *            String: 16进制指令
     */
    public final boolean writeText(String hexCmd) {
        // Reads dataThread into a local once, so a concurrent disconnect that nulls the field
        // cannot fail between the check and the write. An empty string, a missing thread or an
        // IOException returns false.
        this.writeOk = false;
        if (hexCmd.length() > 0) {
            ConnectedThread dataThread = this.dataThread;

            if (dataThread != null) {
                byte[] items = BtUtil.hexToBytes(hexCmd);
                try {
                    dataThread.outputStream.write(items);
                    this.writeOk = true;
                } catch (IOException e) {
                }

            }
        }

        return this.writeOk;
    }

    /**
     * cancel pending operation and clear the connected flag
     */
    @Override
    public void stop() {
        // Sets cancelled, which the loops in start2, readFrame and readMessage poll, and clears
        // connected; sockets are left open, and release adds disconnect for that.
        cancelled = true;
        if (connected) {
            synchronized (this.lock) {
                BluetoothLink.connected = false;
            }
        }
    }

    @Override
    public void release() {

        this.stop();
        this.disconnect();
    }

    /**
     * clear previous connection
     */
    public void clearConnection(String cardNo) {
        // Same teardown as disconnect but without the pauses or the address check, and it runs
        // only when a data thread exists.
        if (dataThread != null) {
            dataThread.running = false;
            dataThread.cancel();
            Set<BluetoothSocket> allSockets = sockets;

            for (BluetoothSocket ts : allSockets) {
                if (ts != null) {
                    try {
                        ts.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            sockets.clear();
            this.address = "";
            BtState.state = BtState.ConnectState.DISCONNECTED;
        }
    }

    /**
     * clear input buffer
     */
    public void clearReceiveBuffer() {
        // Zeroing the first 4 bytes as well as the length keeps stale header bytes such as 'D','P'
        // or 0x4D from being matched before new data arrives.
        synchronized (this.lock) {
            bufferLength = 0;
            for (int i = 0; i < 4; i++) {
                buffer[i] = 0;
            }
        }
    }

    /**
     * Receives state and data callbacks from ConnectedThread on its thread.
     */
    public class ConnectionListener implements ConnectedThread.Listener {

        @Override
        public void onStateChanged(BtState.ConnectState action) {
            final String status = "isConnectedState>>" + action;

            // Only a failed connection is forwarded to terminal; other states are ignored.
            if (action == BtState.ConnectState.CONNECTED_FAIL) {
                if (terminal != null) {
                    terminal.notifyConnectFailed();
                }
            }
        }

        @Override
        public void onDataReceived(byte[] input, int length) {

            // offset is the write position taken under the lock; a chunk of 300 bytes arriving
            // while 10000 are buffered exceeds 10240 and is dropped.
            final int offset;
            synchronized (BluetoothLink.this.lock) {
                offset = BluetoothLink.this.bufferLength;

                if (length + offset > MAX_BUFFER_LEN) {
                    return;
                }
                System.arraycopy(input, 0, buffer, offset, length);
                BluetoothLink.this.bufferLength += length;
            }

            {
                byte[] data = input;

                byte firstByte = data[0];
                byte bufferByte = BluetoothLink.this.buffer[offset];

                if (!TextUtils.isEmpty("")) {
                    BtUtil.bytesToHexRange(BluetoothLink.this.buffer, BluetoothLink.this.bufferLength).toUpperCase();
                }

                data = new byte[length];
                System.arraycopy(input, 0, data, 0, data.length);
                final String msg = BtUtil.toHex(data);

                // While running is set, the listener itself parses 0x4D frames and dispatches
                // them; otherwise the bytes wait for readFrame or readMessage.
                if (BluetoothLink.this.running) {
                    BluetoothLink.this.cancelled = false;
                    byte[] finalData = null;
                    parse:
                    {
                        try {
                            if (!BluetoothLink.this.isLinked()) {
                                break parse;
                            }
                            int dataLength = BluetoothLink.this.bufferLength;

                            if (dataLength > 0) {
                                if (dataLength != BluetoothLink.this.lastLength) {
                                    final byte[] cmd = Arrays.copyOf(BluetoothLink.this.buffer, dataLength);
                                }
                            }
                            BluetoothLink.this.lastLength = dataLength;

                            if (dataLength > 3) {
                                if (BluetoothLink.this.buffer[0] != 0x4D) {
                                    // not the start of a frame: hand back the last frame
                                    finalData = BluetoothLink.this.frame;
                                    break parse;

                                } else {
                                    // Total length is the unsigned byte 2, plus 256 times byte 1,
                                    // plus 4; bytes 0x00,0x10 in positions 1-2 give 20 bytes.
                                    BluetoothLink.this.frameLength = BluetoothLink.this.buffer[2];
                                    if (BluetoothLink.this.frameLength < 0) {
                                        BluetoothLink.this.frameLength += 256;
                                    }
                                    BluetoothLink.this.frameLength += 256 * BluetoothLink.this.buffer[1];
                                    BluetoothLink.this.frameLength += 4;

                                    // A complete frame is copied, an over-long buffer sets the
                                    // 1-byte marker, and with fewer bytes frame keeps its previous
                                    // value.
                                    if (BluetoothLink.this.frameLength == dataLength) {
                                        BluetoothLink.this.frame = new byte[dataLength];
                                        System.arraycopy(BluetoothLink.this.buffer, 0, BluetoothLink.this.frame, 0, dataLength);
                                    } else if (BluetoothLink.this.frameLength < dataLength) {
                                        BluetoothLink.this.frame = new byte[1];
                                    }
                                }
                            }

                            if (BluetoothLink.this.cancelled) {
                                BluetoothLink.this.frame = new byte[0];
                            }

                        } catch (Exception e) {
                            BluetoothLink.this.frame = new byte[0];
                            e.printStackTrace();
                        }
                        finalData = BluetoothLink.this.frame;
                    }

                    // Null (link down), empty and 1-byte results all clear the buffer so that the
                    // next frame starts at offset 0.
                    if (finalData == null) {
                        BluetoothLink.this.clearReceiveBuffer();

                    } else if (finalData.length == 0) {
                        BluetoothLink.this.clearReceiveBuffer();

                    } else if (finalData.length == 1) {
                        BluetoothLink.this.clearReceiveBuffer();

                    } else {
                        // running stays false during dispatch and is restored only after a
                        // non-empty response has been handled.
                        BluetoothLink.this.running = false;

                        ResponseFrame response = BluetoothLink.this.parseResponse(finalData);

                        if ((response != null) && (!response.isEmpty())) {
                            // Byte 2 is lid and byte 3 is the text length fpl. The text follows,
                            // then one length byte and the tid; with fpl 5, the text spans 4-8,
                            // the tid length is at 9 and the tid starts at 10.
                            byte cmd = response.getCommandCode();
                            int lid = BtUtil.bytesToInt(response.readBytes(2, 1));

                            int fpl = BtUtil.bytesToInt(response.readBytes(3, 1));
                            String text = new String(response.readBytes(4, fpl));
                            int tidLen = BtUtil.bytesToInt(response.readBytes(4 + fpl, 1));
                            String tid = BtUtil.toHex(response.readBytes(4 + fpl + 1, tidLen));

                            if (terminal == null) {
                            } else {
                                // Code 51 is logged as a cancelled trade, posts a
                                // ControllerReadyTask and clears the adapter's busy flag; 40
                                // dispatches CANCEL; every other code goes to onTradeResponse.
                                if (cmd == 51) {
                                    terminal.logStep("onTradeCancelled");
                                    terminal.handler.post(new ControllerReadyTask(terminal));
                                    terminal.adapter.busy = false;
                                } else if (cmd == 40) {
                                    terminal.logStep("onRequestTransactionResult");
                                    DeviceAppUtils.dispatchAction(
                                            terminal, AdapterController.ResultCode.CANCEL, terminal.handler);
                                } else {
                                    terminal.onTradeResponse(lid, text, tid);
                                }
                            }
                            BtUtil.toHex(finalData);

                            BluetoothLink.this.running = true;
                        }
                    }

                }
            }
        }
    }
}
