/*
 * Connects to one BLE device by address, finds a fixed service holding a write and a notify
 * characteristic, and exchanges byte packets through them. start2 opens or reuses a GATT
 * connection, then blocks and polls state until gattCallback marks it connected or failed, stop()
 * cancels, or the wait runs out. Notifications and reads are appended to the shared buffer through
 * handleData. While resetPending is set, handleData cuts 'M' frames out of that buffer itself;
 * otherwise readData polls the same buffer for a 'DP' response or an 'M' frame. writeData splits
 * outgoing bytes into 16-byte writes. The GATT callbacks fill buffer and set state while start2,
 * readResponse and readFrame poll those plain fields in loops.
 */
package app.bluetooth;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import app.util.BtUtil;
import app.util2.AppUtils;

@SuppressLint("NewApi")
public class BleConnection extends BaseAdapter {
    public static BleConnection instance;
    /**
     * Static, so it is shared by every instance; start2's wait loop sets it, and stop and
     * setDeviceName clear it.
     */
    public static boolean connected = false;
    /**
     * Hardware address passed to getRemoteDevice in start2. When it is empty, start2 and
     * disconnectGatt do nothing.
     */
    public String address;
    public Context context2;

    public BluetoothManager bluetoothManager;

    public BluetoothGatt gatt;

    public BluetoothAdapter bluetoothAdapter;
    /**
     * Only stop synchronizes on this.
     */
    public Object lock = new Object();
    /**
     * Address the current gatt was opened for. start2 reuses gatt through connect() only when this
     * matches address. disconnectGatt empties it so the next start2 calls connectGatt again.
     */
    public String lastAddress = "";
    /**
     * These are compared with UUID.toString(), which yields lowercase hex, so all three must stay
     * lowercase to match.
     */
    public String serviceUuid = "49535343-fe7d-4ae5-8fa9-9fafd205e455";
    public String writeUuid = "49535343-8841-43f4-a8d4-ecbe34729bb3";
    public String notifyUuid = "49535343-1e4d-4bd9-ba61-23c647249616";
    /**
     * Re-entrancy guard for disconnectGatt.
     */
    public boolean disconnecting = false;
    /**
     * Devices already seen by scanCallback. The contains check means each device posts a
     * DeviceBondTask only once, although advertisements repeat.
     */
    public List<BluetoothDevice> devices = new ArrayList<>();
    public BluetoothAdapter.LeScanCallback scanCallback = new BluetoothAdapter.LeScanCallback() {
        @Override
        public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
            if (!BleConnection.this.devices.contains(device)) {
                BleConnection.this.devices.add(device);
                eventHub.handler.post(new DeviceBondTask(eventHub, device));
            }
        }
    };
    /**
     * Assigned from terminal in start2, so scanCallback needs start2 to have run first.
     */
    public AdapterController eventHub;
    public final BluetoothGattCallback gattCallback = new BluetoothGattCallback() {
        @Override
        public void onCharacteristicChanged(BluetoothGatt bluetoothGatt, BluetoothGattCharacteristic bluetoothGattCharacteristic) {
            // Notifications can carry a null or empty value. Only non-empty values are passed on
            // to handleData.
            byte[] value = bluetoothGattCharacteristic.getValue();
            BtUtil.bytesToHex(value);
            if (value != null && value.length > 0) {
                BleConnection.this.handleData(BleConnection.this, value);
            }
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt bluetoothGatt, BluetoothGattCharacteristic bluetoothGattCharacteristic, int status) {
            // A successful read is handled exactly like a notification.
            if (status == BluetoothGatt.GATT_SUCCESS) {
                byte[] value = bluetoothGattCharacteristic.getValue();
                BtUtil.bytesToHex(value);
                if (value != null && value.length > 0) {
                    BleConnection.this.handleData(BleConnection.this, value);
                }
            }
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt bluetoothGatt, BluetoothGattCharacteristic bluetoothGattCharacteristic, int status) {
            super.onCharacteristicWrite(bluetoothGatt, bluetoothGattCharacteristic, status);
            BtUtil.bytesToHex(bluetoothGattCharacteristic.getValue());
        }

        @Override
        public void onConnectionStateChange(BluetoothGatt bluetoothGatt, int status, int newState) {
            // The state becomes CONNECTED only once service
            // discovery has found both characteristics.
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                BluetoothGatt currentGatt = BleConnection.this.gatt;
                // Discovery answers asynchronously in onServicesDiscovered, so state keeps the
                // value start2 gave it until then.
                currentGatt.discoverServices();
                return;
            }
            // The gatt is closed and nulled so that start2 opens a new
            // connection next time.
            if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                // isConnected now returns false, which ends the read loops in readResponse and
                // readFrame. terminal is told before the gatt is closed.
                BleConnection.this.state = ConnectionState.ACTION_GATT_DISCONNECTED;
                BleConnection.this.terminal.onDisconnected();
                BluetoothGatt currentGatt = BleConnection.this.gatt;
                if (currentGatt != null) {
                    currentGatt.close();
                    BleConnection.this.gatt = null;
                }
                Log.i("VPosBluetoothBLE", "Disconnected from GATT server.");
            }
        }

        @Override
        public void onMtuChanged(BluetoothGatt bluetoothGatt, int mtu, int status) {
            super.onMtuChanged(bluetoothGatt, mtu, status);
            // Service discovery is repeated after an MTU change.
            if (status == BluetoothGatt.GATT_SUCCESS) {
                BleConnection.this.gatt.discoverServices();
                "mBluetoothGatt = ".concat(String.valueOf(BleConnection.this.gatt));
                "gatt = ".concat(String.valueOf(bluetoothGatt));
                return;
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt bluetoothGatt, int status) {
            if (status == BluetoothGatt.GATT_SUCCESS) {
                Log.i("AAAAA", "onServicesDiscovered");
                // Services of the stored gatt are searched for serviceUuid. If none matches, the
                // loop ends and state becomes CONNECTFAIL.
                Iterator<BluetoothGattService> it = BleConnection.this.gatt.getServices().iterator();
                while (true) {
                    if (!it.hasNext()) {
                        break;
                    }
                    BluetoothGattService service = it.next();
                    if (service.getUuid().toString().equals(BleConnection.this.serviceUuid)) {
                        Log.i("AAAAA", "service_uuid");
                        List<BluetoothGattCharacteristic> characteristics = service.getCharacteristics();
                        boolean foundWrite = false;
                        boolean foundNotify = false;
                        // Both characteristics must be in the matching service. The one matching
                        // writeUuid is stored for writeChunk.
                        for (BluetoothGattCharacteristic characteristic : characteristics) {
                            if (characteristic.getUuid().toString().equals(BleConnection.this.writeUuid)) {
                                BleConnection.this.writeCharacteristic = characteristic;
                                foundWrite = true;
                            }
                            if (characteristic.getUuid().toString().equals(BleConnection.this.notifyUuid)) {
                                BluetoothGatt currentGatt = BleConnection.this.gatt;
                                // Enables local delivery of this characteristic's changes to
                                // onCharacteristicChanged.
                                currentGatt.setCharacteristicNotification(characteristic, true);
                                foundNotify = true;
                            }
                        }
                        // Missing characteristics fail the connection.
                        if (foundNotify && foundWrite) {
                            // start2's wait loop sees this state and returns true.
                            BleConnection.this.state = ConnectionState.ACTION_GATT_CONNECTED;
                            return;
                        }
                        BleConnection.this.state = ConnectionState.ACTION_GATT_CONNECTFAIL;
                        return;
                    }
                }
                BleConnection.this.state = ConnectionState.ACTION_GATT_CONNECTFAIL;
            } else {
                Log.w("VPosBluetoothBLE", "onServicesDiscovered received: ".concat(String.valueOf(status)));
                // A failed discovery status also ends start2's wait with failure.
                BleConnection.this.state = ConnectionState.ACTION_GATT_CONNECTFAIL;
            }
        }
    };
    /**
     * Written by the GATT callbacks, start2 and release. Only ACTION_GATT_CONNECTED makes
     * isConnected true.
     */
    public ConnectionState state = ConnectionState.NONE;
    /**
     * Null until service discovery finds writeUuid, and writeChunk uses it without a check.
     */
    public BluetoothGattCharacteristic writeCharacteristic;

    /**
     * Cleared at the start of each writeChunk and set again once a non-empty chunk is sent.
     * readResponse requires it, and readFrame requires it or resetPending.
     */
    public boolean writing;
    /**
     * Received bytes are collected from index 0, and bufferLength is the fill count. onReset
     * empties it, so every reply is expected to begin at index 0.
     */
    public byte[] buffer = new byte[10240];
    public int bufferLength = 0;
    /**
     * Last complete 'M' frame copied out of buffer by handleData. It is empty whenever no frame is
     * ready.
     */
    public byte[] frame;
    /**
     * Total frame size decoded from the 'M' header.
     */
    public int frameLength = 0;
    /**
     * bufferLength seen on the previous handleData pass.
     */
    public int lastLength = 0;

    @SuppressLint("NewApi")
    public BleConnection() {
        new HashSet<>();
        this.address = "";
        this.writing = false;
        this.frame = new byte[0];
        new Handler();
    }

    /**
     * Appends one received chunk to buffer. While resetPending is set, it also tries to take a
     * whole 'M' frame from it. A whole frame is parsed with parsePacket, and its code, text and
     * value go to terminal. Every other outcome, whether disconnected, incomplete, overlong or not
     * 'M', just empties the buffer. It is static, and the callbacks pass this instance in.
     */
    public static void handleData(BleConnection bleConnection, byte[] data) {
        Objects.requireNonNull(bleConnection);
        String threadInfo = "Thread:" + Thread.currentThread();
        int length = data.length;
        // A chunk that would push bufferLength past 10240 is dropped whole, and nothing else
        // happens for that notification.
        if (bleConnection.bufferLength + length <= 10240) {
            System.arraycopy(data, 0, bleConnection.buffer, bleConnection.bufferLength, length);
            bleConnection.bufferLength += length;
            byte[] chunk = new byte[length];
            System.arraycopy(data, 0, chunk, 0, length);
            BtUtil.bytesToHex(chunk);
            // Without resetPending the bytes only accumulate, for readData to poll.
            if (bleConnection.resetPending) {
                // cancelled is cleared first, so only a stop() that arrives during parsing
                // discards the frame.
                bleConnection.cancelled = false;
                byte[] response;
                // The labelled block yields response. It is null when disconnected, frame when the
                // first byte is not 'M' or the frame is complete, and a 1-byte marker when more
                // bytes arrived than the header announces.
                parse:
                {
                    try {
                        if (!bleConnection.isConnected()) {
                            response = null;
                            break parse;
                        }
                        int received = bleConnection.bufferLength;
                        if (received > 0 && received != bleConnection.lastLength) {
                            byte[] snapshot = new byte[received];
                            System.arraycopy(bleConnection.buffer, 0, snapshot, 0, received);
                        }
                        bleConnection.lastLength = received;
                        // Frames start with 'M', bytes 1-2 hold the payload length
                        if (received > 3) {
                            // A non-'M' start returns frame, which is normally empty, so the
                            // buffer is only cleared.
                            if (bleConnection.buffer[0] != 77) {
                                response = bleConnection.frame;
                                break parse;
                            }
                            // Example: header 'M', 0x01, 0x2C gives 44, plus 1*256, plus 4, so
                            // 304. A low byte of 0xC8 reads as -56 and is corrected to 200.
                            bleConnection.frameLength = bleConnection.buffer[2];
                            if (bleConnection.frameLength < 0) {
                                bleConnection.frameLength += 256;
                            }
                            bleConnection.frameLength += bleConnection.buffer[1] * 256;
                            bleConnection.frameLength += 4;
                            // A frame is taken only when the buffered count equals the expected
                            // length exactly. Fewer bytes leave frame empty, as it is after each
                            // handled frame, so the buffer is cleared below.
                            if (bleConnection.frameLength == received) {
                                bleConnection.frame = new byte[received];
                                System.arraycopy(bleConnection.buffer, 0, bleConnection.frame, 0, received);
                            } else if (bleConnection.frameLength < received) {
                                // More bytes are buffered than announced. The 1-byte response
                                // below only clears the buffer.
                                response = new byte[1];
                                break parse;
                            }
                        }
                        if (bleConnection.cancelled) {
                            bleConnection.frame = new byte[0];
                        }
                    } catch (Exception e) {
                        // Any exception empties frame, so response also ends up empty.
                        bleConnection.frame = new byte[0];
                        e.printStackTrace();
                    }
                    response = bleConnection.frame;
                }
                // The null, empty and 1-byte cases only clear the buffer and leave resetPending
                // set, so the next notification starts a new frame at index 0.
                if (response == null) {
                    bleConnection.onReset();
                    return;
                }
                if (response.length == 0) {
                    bleConnection.onReset();
                    return;
                }
                if (response.length == 1) {
                    bleConnection.onReset();
                    return;
                }
                // For a complete frame, tracking fields and frame are reset and resetPending is
                // cleared before parsing. Notifications that arrive meanwhile only accumulate.
                bleConnection.resetPending = false;
                bleConnection.frameLength = 0;
                bleConnection.lastLength = 0;
                bleConnection.frame = new byte[0];
                bleConnection.onReset();
                ResponseFrame pkt = bleConnection.parsePacket(response);

                if (pkt != null && !pkt.isEmpty()) {
                    int code = 0;
                    String text = null;
                    String value = null;
                    try {
                        // Offsets as passed to readBytes: code at 2, text length at 3, text from
                        // 4, value length right after the text, then the value. With textLength 3,
                        // the text is bytes 4 to 6, the value length is at 7 and the value starts
                        // at 8. The checks against response.length keep every read inside the
                        // frame.
                        code = BtUtil.bytesToInt(pkt.readBytes(2, 1));
                        int textLength = BtUtil.bytesToInt(pkt.readBytes(3, 1));
                        if (textLength >= 0 && 5 + textLength <= response.length) {
                            int valueLength = BtUtil.bytesToInt(pkt.readBytes(textLength + 4, 1));
                            if (valueLength >= 0 && 5 + textLength + valueLength <= response.length) {
                                text = new String(pkt.readBytes(4, textLength));
                                value = BtUtil.bytesToHex(pkt.readBytes(5 + textLength, valueLength));
                            }
                        }
                    } catch (Exception e) {
                        text = null;
                        value = null;
                        e.printStackTrace();
                    }
                    // Only a fully decoded text and value reach terminal. A decode failure is
                    // dropped without a callback.
                    if (text != null && value != null && bleConnection.terminal != null) {
                        bleConnection.terminal.onFrameReceived(code, text, value);
                    }
                    BtUtil.bytesToHex(response);
                    // resetPending is set again only for a non-empty packet. Otherwise it stays
                    // false, and later notifications only accumulate.
                    bleConnection.resetPending = true;
                }
            }
        }
    }

    /**
     * Only requests a disconnect. Closing and nulling gatt happen later, in
     * onConnectionStateChange when STATE_DISCONNECTED arrives, or in release.
     */
    public final void disconnectGatt() {
        if (this.disconnecting) {
            return;
        }
        this.disconnecting = true;
        if (this.address == null || "".equals(this.address)) {
            this.disconnecting = false;
            return;
        }
        BluetoothAdapter bluetoothAdapter = this.bluetoothAdapter;
        if (bluetoothAdapter == null || this.gatt == null) {
            Log.w("VPosBluetoothBLE", "BluetoothAdapter not initialized");
        } else {
            // Emptying lastAddress makes the next start2 call connectGatt instead of reusing this
            // gatt.
            this.lastAddress = "";
            Log.w("VPosBluetoothBLE", "BluetoothAdapter disconnect");
            this.gatt.disconnect();
            Log.w("VPosBluetoothBLE", "BluetoothAdapter close");
        }
        this.disconnecting = false;
    }

    /**
     * Busy-waits for a 'DP' reply to the last write. It returns the reply once buffer holds
     * payloadLength + 12 bytes and their XOR matches byte 11. It returns empty if nothing was
     * written, on a bad header or checksum, on cancel, or on disconnect.
     */
    public final byte[] readResponse() {
        byte[] result = new byte[0];
        try {
            if (!this.writing) {
                return result;
            }
            byte[] lengthBytes = new byte[2];
            int payloadLength = 0;
            while (isConnected()) {
                if (this.cancelled) {
                    return new byte[0];
                }
                // Responses start with "DP", bytes 4-5 hold the payload length
                if (this.bufferLength >= 6) {
                    byte[] data = this.buffer;
                    if (data[0] != 68) {
                        return new byte[0];
                    }
                    if (data[1] != 80) {
                        return new byte[0];
                    }
                    int pos = 4;
                    for (int i = 0; i < 2; i++) {
                        if (this.cancelled) {
                            return new byte[0];
                        }
                        lengthBytes[i] = this.buffer[pos];
                        pos++;
                    }
                    payloadLength = BtUtil.bytesToInt(lengthBytes);
                }
                int received = this.bufferLength;
                // With a known nonzero length, it keeps waiting while fewer than 13 bytes are in.
                // While payloadLength is still 0, total is 12, and the check below waits for 12
                // bytes.
                if (received < 13 && payloadLength != 0) {
                    continue;
                }
                // Example: length bytes giving 20 make total 32, so the reply is 32 bytes with its
                // checksum at index 11.
                int total = payloadLength + 12;
                // A full packet is taken once enough bytes are in; bytes past it are ignored. Below
                // it, the loop spins without sleeping until more data, cancel or disconnect.
                if (received >= total) {
                    byte[] packet = new byte[total];
                    System.arraycopy(this.buffer, 0, packet, 0, total);
                    BtUtil.bytesToHex(packet);
                    // XOR of all bytes except the checksum byte at offset 11
                    byte checksum = 0;
                    for (int i = 0; i < total; i++) {
                        if (i != 11) {
                            checksum ^= packet[i];
                        }
                    }
                    byte expected = packet[11];
                    if (checksum != packet[11]) {
                        return new byte[0];
                    }
                    return packet;
                }
            }
            return result;
        } catch (Exception e) {
            e.toString();
            result = new byte[0];
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Polls buffer until it holds exactly the byte count an 'M' header announces, and returns a
     * copy. It returns empty when no write or reset is pending, on disconnect or cancel, when byte
     * 0 is not 'M', or when more bytes than announced are buffered.
     */
    public final byte[] readFrame() {
        byte[] result = new byte[0];
        try {
            if (!this.resetPending && !this.writing) {
                return result;
            }
            int lastSeen = 0;
            while (true) {
                if (!isConnected()) {
                    return new byte[0];
                }
                int received = this.bufferLength;
                if (received > 0 && received != lastSeen) {
                    byte[] snapshot = new byte[received];
                    System.arraycopy(this.buffer, 0, snapshot, 0, received);
                }
                if (received > 3) {
                    byte[] data = this.buffer;
                    if (data[0] != 77) {
                        break;
                    }
                    int lowByte = data[2];
                    if (lowByte < 0) {
                        lowByte += 256;
                    }
                    // Gets the high byte, 256, the corrected low byte and 4, the same values
                    // handleData combines into frameLength.
                    int expected = AppUtils.multiplyAdd(data[1], 256, lowByte, 4);
                    if (expected == received) {
                        result = new byte[received];
                        System.arraycopy(data, 0, result, 0, received);
                        break;
                    }
                    if (expected < received) {
                        break;
                    }
                }
                if (this.cancelled) {
                    return new byte[0];
                }
                lastSeen = received;
            }
        } catch (Exception e) {
            result = new byte[0];
            e.toString();
            e.printStackTrace();
        }
        BtUtil.bytesToHex(result);
        return result;
    }

    public boolean isConnected() {
        return this.state == ConnectionState.ACTION_GATT_CONNECTED;
    }

    /**
     * Clears the receive buffer before each chunk, so bytes that arrived during earlier chunks are
     * discarded. A reply is collected from index 0 only after the last chunk. The return only
     * tells whether hexData was non-empty.
     */
    public final boolean writeChunk(String hexData) {
        onReset();
        this.writing = false;
        if (hexData.length() > 0) {
            BluetoothGatt bluetoothGatt = this.gatt;
            BluetoothGattCharacteristic bluetoothGattCharacteristic = this.writeCharacteristic;
            bluetoothGatt.setCharacteristicNotification(bluetoothGattCharacteristic, true);
            this.writeCharacteristic.setValue(BtUtil.hexToBytes(hexData));
            // No write acknowledgement is awaited, and the 20 ms
            // sleep in writeData is the only pacing.
            this.writeCharacteristic.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE);
            this.gatt.writeCharacteristic(this.writeCharacteristic);
            this.writing = true;
        }
        return this.writing;
    }

    @Override
    public String getDeviceName() {
        return this.address;
    }

    @Override
    public boolean start2() {
        ConnectionState connectionState = ConnectionState.ACTION_GATT_CONNECTING;
        ConnectionState connectionState2 = ConnectionState.ACTION_GATT_CONNECTED;
        if (this.context == null) {
            return false;
        }
        this.context2 = this.context;
        this.eventHub = this.terminal;
        if (this.bluetoothManager == null) {
            // "bluetooth" is the Context.BLUETOOTH_SERVICE key.
            this.bluetoothManager = (BluetoothManager) this.context2.getSystemService("bluetooth");
        }
        BluetoothAdapter adapter = this.bluetoothManager.getAdapter();
        this.bluetoothAdapter = adapter;
        if (adapter == null) {
            return false;
        }
        if (!BluetoothAdapter.getDefaultAdapter().isEnabled()) {
            return false;
        }
        if (this.address == null || "".equals(this.address)) {
            return false;
        }
        if (this.state == connectionState2) {
            connected = true;
            return true;
        }
        // Clears an earlier stop() so that the wait loop below can run.
        this.cancelled = false;
        if (this.bluetoothAdapter == null || this.address == null) {
            Log.w("VPosBluetoothBLE", "BluetoothAdapter not initialized or unspecified address.");
        } else {
            String lastAddress = this.lastAddress;
            // A new connectGatt is made when the address changed or no gatt is held. Otherwise the
            // existing gatt is reconnected.
            if (lastAddress == null || !this.address.equals(lastAddress) || this.gatt == null) {
                BluetoothDevice remoteDevice = this.bluetoothAdapter.getRemoteDevice(this.address);
                if (remoteDevice == null) {
                    Log.w("VPosBluetoothBLE", "Device not found.  Unable to connect.");
                } else {
                    if (Build.VERSION.SDK_INT < 23) {
                        // autoConnect is true, so the link may be set up only once the device is
                        // reachable, instead of failing at once.
                        this.gatt = remoteDevice.connectGatt(this.context2, true, this.gattCallback);
                    } else {
                        // TRANSPORT_LE forces an LE link on API 23 and later.
                        this.gatt = remoteDevice.connectGatt(this.context2, true, this.gattCallback, BluetoothDevice.TRANSPORT_LE);
                    }
                    Log.d("VPosBluetoothBLE", "Trying to create a new connection.");
                    this.lastAddress = this.address;
                    this.state = connectionState;
                }
            } else {
                Log.d("VPosBluetoothBLE", "Trying to use an existing mBluetoothGatt for connection.");
                if (this.gatt.connect()) {
                    this.state = connectionState2;
                }
            }
        }
        // State is set to CONNECTING whatever the branches above set, so only a callback can move
        // it to CONNECTED or CONNECTFAIL.
        this.state = connectionState;
        // Wait up to about 20000 polls for the GATT callbacks to settle the state
        int waited = 0;
        while (true) {
            ConnectionState current = this.state;
            if (current != ConnectionState.NONE) {
                if (current == connectionState2) {
                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    connected = true;
                    break;
                }
                if (current == ConnectionState.ACTION_GATT_CONNECTFAIL) {
                    connected = false;
                    break;
                }
            }
            if (this.cancelled) {
                connected = false;
                break;
            }
            try {
                Thread.sleep(1);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            // Thread.sleep(1) lasts at least 1 ms, so 20000 polls take at least about 20 seconds.
            if (waited >= 20000) {
                connected = false;
                break;
            }
            waited++;
        }
        if (!connected) {
            // A failure or timeout tears down the attempt through disconnectGatt, which also
            // empties lastAddress for the next start2.
            disconnectGatt();
        }
        return connected;
    }

    @Override
    public void onReset() {
        this.bufferLength = 0;
        int i = 0;
        do {
            this.buffer[i] = 0;
            i++;
        } while (i < 4);
    }

    @Override
    public void stop() {
        this.cancelled = true;
        if (connected) {
            synchronized (this.lock) {
                connected = false;
            }
        }
    }

    @Override
    public void release() {
        this.state = ConnectionState.NONE;
        stop();
        disconnectGatt();
        BluetoothGatt bluetoothGatt = this.gatt;
        if (bluetoothGatt != null) {
            bluetoothGatt.close();
            this.gatt = null;
        }
    }

    @Override
    public void onMessage(String message) {
        disconnectGatt();
    }

    @Override
    public void setDeviceName(String address) {
        if (address == null || "".equals(address)) {
            stop();
            connected = false;
            disconnectGatt();
            this.address = "";
            return;
        }
        this.address = address;
    }

    @Override
    public byte[] readData() {
        try {
            if (this.waiting) {
                return readResponse();
            }
            return readFrame();
        } catch (Exception e) {
            return new byte[0];
        }
    }

    @Override
    public void writeData(byte[] data) {
        this.resetPending = false;
        BtUtil.bytesToHex(data);
        int length = data.length;
        if (length == 0 || length > 1024) {
            return;
        }
        // Send in 16-byte chunks, then the remainder
        int chunks = length / 16;
        byte[] chunk = null;
        int offset = 0;
        while (true) {
            int remainingChunks = chunks - 1;
            // chunks is lowered only after a chunk is sent, even when the sleep is interrupted.
            if (chunks == 0) {
                break;
            }
            chunk = new byte[16];
            System.arraycopy(data, offset, chunk, 0, 16);
            if (!writeChunk(BtUtil.bytesToHex(chunk))) {
                return;
            }
            length -= 16;
            offset += 16;
            try {
                Thread.sleep(20);
                chunks = remainingChunks;
            } catch (InterruptedException e) {
                e.printStackTrace();
                chunks = remainingChunks;
            }
        }
        if (length != 0) {
            chunk = new byte[length];
            System.arraycopy(data, offset, chunk, 0, length);
            writeChunk(BtUtil.bytesToHex(chunk));
        }
    }

    @Override
    public boolean isOpen() {
        return true;
    }

    /**
     * This class assigns NONE, ACTION_GATT_CONNECTING, ACTION_GATT_CONNECTED,
     * ACTION_GATT_DISCONNECTED and ACTION_GATT_CONNECTFAIL. start2's wait ends on CONNECTED or
     * CONNECTFAIL.
     */
    public enum ConnectionState {
        NONE,
        ACTION_GATT_CONNECTED,
        ACTION_GATT_DISCONNECTED,
        ACTION_GATT_SERVICES_DISCOVERED,
        ACTION_DATA_AVAILABLE,
        EXTRA_DATA,
        ACTION_GATT_CONNECTING,
        ACTION_GATT_CONNECTFAIL
    }
}
