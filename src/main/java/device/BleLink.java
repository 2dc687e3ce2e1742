/*
 * Connects over Bluetooth LE GATT, relying on BluetoothDeviceHelper for the GATT handle, request
 * waits and the received-byte queue. connect joins the device at the given address, discovers
 * services and takes the first known service with its characteristic pair. It then enables
 * notification or indication on tx. write2 sends to rx in short chunks, and read/available drain
 * helper.queueData. Every GATT request follows the same order: beginWait, then the call, then
 * waitForResult with a timeout in milliseconds.
 */
package device;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.util.Log;

import java.util.UUID;

public final class BleLink implements CommInterface {
    public Context context;
    /**
     * Characteristic that write2 writes outgoing data to.
     */
    public BluetoothGattCharacteristic rx;
    /**
     * Characteristic on which connect enables notify or indicate.
     */
    public BluetoothGattCharacteristic tx;
    public BluetoothDeviceHelper helper = null;
    /**
     * txUuids, rxUuids and suuid are parallel arrays: the index of the first service found in
     * suuid selects the characteristic pair at the same index. Four-character entries are expanded
     * by toUuid.
     */
    public String[] txUuids = {"FFF1", "49535343-1E4D-4BD9-BA61-23C647249616", "2AF0", "FF01", "0000FFF4-0000-1000-8000-00805F9B34FB"};
    public String[] rxUuids = {"FFF2", "49535343-8841-43F4-A8D4-ECBE34729BB3", "2AF1", "FF02", "0000FFF1-0000-1000-8000-00805F9B34FB"};
    public UUID[] suuid = {toUuid("FFF0"), toUuid("49535343-FE7D-4AE5-8FA9-9FAFD205E455"), toUuid("18F0"), toUuid("FF00"), toUuid("0000FFF0-0000-1000-8000-00805F9B34FB")};
    /**
     * Set only once both characteristics are found on a service.
     */
    public boolean connected = false;

    @Override // device.CommInterface
    public final void init(Context context) {
        this.context = context;
        ((BluetoothManager) context.getSystemService("bluetooth")).getAdapter().enable();
        this.helper = new BluetoothDeviceHelper(this.context);
    }

    /**
     * Nothing is released here; only disconnect drops the helper's link.
     */
    @Override // device.CommInterface
    public final void destroy() {
    }

    @Override // device.CommInterface
    public final boolean connect(String config) {
        if (config == null) {
            return false;
        }
        if (config.length() == 0) {
            return false;
        }
        // Any earlier link is dropped through the helper before a new one is made.
        this.connected = false;
        this.helper.disconnect();
        BluetoothDeviceHelper bdh = this.helper;
        BluetoothManager bluetoothManager = (BluetoothManager) bdh.context.getSystemService("bluetooth");
        BluetoothAdapter mBluetoothAdapter = bluetoothManager.getAdapter();
        // getRemoteDevice throws IllegalArgumentException if config is not a valid Bluetooth
        // address.
        bdh.device = mBluetoothAdapter.getRemoteDevice(config);
        // beginWait comes before each GATT request and waitForResult after it; a null result is
        // treated here as not connected.
        this.helper.beginWait();
        BluetoothDeviceHelper bdh2 = this.helper;
        // The second argument is autoConnect=true.
        if ((bdh2.gatt = bdh2.device.connectGatt(bdh2.context, true, bdh2.callback)) != null) {
            Log.v("BluetoothDeviceHelper", "connectGatt " + bdh2.device.getAddress());
            // Waits up to 5 s; only STATE_CONNECTED marks the helper connected, and any other
            // state or no answer leaves the link down.
            Object waitres = bdh2.waitForResult(5000);
            if (waitres != null && ((Integer) waitres).intValue() == BluetoothProfile.STATE_CONNECTED) {
                bdh2.connected = true;
            }
        }
        if (this.helper.isConnected()) {
            int ntry = 3;
            while (true) {
                if (ntry <= 0) {
                    break;
                }
                Log.w("CommBlE", "connect: discoverServices ntry = " + ntry);
                BluetoothDeviceHelper bdh3 = this.helper;
                bdh3.beginWait();
                boolean ret = bdh3.getGatt().discoverServices();
                if (ret) {
                    // Service discovery is tried up to 3 times.
                    ret = ((Integer) bdh3.waitForResult(5000)).intValue() == BluetoothGatt.GATT_SUCCESS;
                }
                Log.v("BluetoothDeviceHelper", "discoverServices " + ret);
                // A discoverServices call that is refused at once also uses up a try; after the
                // last try the service lookup below still runs.
                if (ret) {
                    break;
                } else {
                    ntry--;
                }
            }
        }
        if (this.helper.isConnected()) {
            int i = 0;
            BluetoothGattService uartsvc = null;
            while (true) {
                // Services are tried in suuid order and the first one present wins; i stays on
                // that index for the characteristic lookup.
                if (i >= this.suuid.length) {
                    break;
                }
                BluetoothGattService tmp = this.helper.getGatt().getService(this.suuid[i]);
                if (tmp == null) {
                    i++;
                } else {
                    uartsvc = tmp;
                    break;
                }
            }
            // Both characteristics must exist on that service, otherwise connected stays false.
            if (uartsvc != null) {
                this.tx = uartsvc.getCharacteristic(toUuid(this.txUuids[i]));
                this.rx = uartsvc.getCharacteristic(toUuid(this.rxUuids[i]));
                if (this.tx != null && this.rx != null) {
                    this.connected = true;
                    Log.w("CommBlE", "connected");
                    Log.w("CommBlE", "tx.getProperties()=" + this.tx.getProperties());
                    // Notification needs both the local enable and the descriptor write.
                    if ((this.tx.getProperties() & (BluetoothGattCharacteristic.PROPERTY_NOTIFY | BluetoothGattCharacteristic.PROPERTY_INDICATE)) != 0) {
                        BluetoothDeviceHelper bdh4 = this.helper;
                        BluetoothGattCharacteristic recvCharacteristic = this.tx;
                        boolean ret2 = bdh4.getGatt().setCharacteristicNotification(recvCharacteristic, true);
                        Log.v("BluetoothDeviceHelper", "setCharacteristicNotification enable true ret = " + ret2);
                        Log.w("CommBlE", "setCharacteristicNotification:  " + ret2);
                        BluetoothDeviceHelper bdh5 = this.helper;
                        BluetoothGattCharacteristic recvCharacteristic2 = this.tx;
                        bdh5.beginWait();
                        // Issues one read of tx and waits up to 1 s for it; the resulting status
                        // is not used.
                        boolean ret3 = bdh5.getGatt().readCharacteristic(recvCharacteristic2);
                        Log.v("BluetoothDeviceHelper", "readCharacteristic " + ret3);
                        if (ret3) {
                            ((Integer) bdh5.waitForResult(1000)).intValue();
                        }
                        // Every descriptor of tx is written: with the notification value when
                        // NOTIFY is set, else the indication value. Each write is awaited up to 1
                        // s, and a failed write is only logged.
                        for (BluetoothGattDescriptor descriptor : this.tx.getDescriptors()) {
                            if ((this.tx.getProperties() & BluetoothGattCharacteristic.PROPERTY_NOTIFY) != 0) {
                                descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                            } else if ((this.tx.getProperties() & BluetoothGattCharacteristic.PROPERTY_INDICATE) != 0) {
                                descriptor.setValue(BluetoothGattDescriptor.ENABLE_INDICATION_VALUE);
                            }
                            BluetoothDeviceHelper bdh6 = this.helper;
                            bdh6.beginWait();
                            boolean ret4 = bdh6.getGatt().writeDescriptor(descriptor);
                            Log.v("BluetoothDeviceHelper", "writeDescriptor " + ret4);
                            if (ret4) {
                                bdh6.waitForResult(1000);
                            }
                            Log.w("CommBlE", "writeDescriptor :  " + descriptor.getUuid() + " " + ret4);
                        }
                    } else {
                        // Reached when tx supports neither notify nor indicate; the link still
                        // counts as connected but no notifications are enabled.
                        Log.w("CommBlE", "getCharacteristic : tx == null  || rx != null ) ");
                    }
                }
            } else {
                Log.w("CommBlE", "uartsvc == null ");
            }
        }
        // True only when a service and both characteristics were found, whatever happened during
        // notification setup.
        return this.connected;
    }

    @Override // device.CommInterface
    public final int write2(byte[] buffer, int offset, int length) {
        int n = 0;
        // Data is written in chunks of at most 17 bytes
        while (n < length) {
            // e.g. 40 bytes go out as chunks of 17, 17 and 6.
            int len = length - n;
            if (len > 17) {
                len = 17;
            }
            BluetoothGattCharacteristic characteristic = this.rx;
            byte[] rawValue = new byte[len];
            ByteUtils.copyBytes(rawValue, 0, buffer, offset + n, len);
            characteristic.setValue(rawValue);
            BluetoothDeviceHelper bdh2 = this.helper;
            BluetoothGattCharacteristic characteristic2 = this.rx;
            bdh2.beginWait();
            boolean ret = bdh2.getGatt().writeCharacteristic(characteristic2);
            Log.v("BluetoothDeviceHelper", "writeCharacteristic value=" + BluetoothDeviceHelper.toHexString(characteristic2.getValue()) + " ret=" + ret);
            // Each chunk waits up to 1 s for the write callback. A refused call or a non-success
            // status returns the count already sent, e.g. 17 if the second of those chunks fails.
            if (ret) {
                ret = ((Integer) bdh2.waitForResult(1000)).intValue() == BluetoothGatt.GATT_SUCCESS;
            }
            if (!ret) {
                return n;
            }
            n += len;
        }
        return n;
    }

    @Override // device.CommInterface
    public final boolean isConnected() {
        // Needs both the characteristic setup done here and the helper's own connection flag.
        return this.connected && this.helper.connected;
    }

    @Override // device.CommInterface
    public final void disconnect() {
        this.helper.disconnect();
        this.connected = false;
    }

    @Override // device.CommInterface
    public final void clearBuffer() {
        // Discards received bytes that have not been read yet.
        this.helper.queueData.clear();
    }

    @Override // device.CommInterface
    public final int read(byte[] buffer, int offset, int length) {
        int rlen = 0;
        // Stops as soon as the queue is empty, so it may return fewer than length bytes, or 0.
        while (rlen < length && !this.helper.queueData.isEmpty()) {
            synchronized (this.helper.queueData) {
                buffer[rlen + offset] = this.helper.queueData.poll().byteValue();
                rlen++;
            }
        }
        return rlen;
    }

    @Override // device.CommInterface
    public final int available() {
        return this.helper.queueData.size();
    }

    // Expands 16-bit short UUIDs to the Bluetooth base UUID
    public static UUID toUuid(String uuidStr) {
        // e.g. "FFF0" becomes 0000FFF0-0000-1000-8000-00805F9B34FB. Any other length must already
        // be a full UUID, or UUID.fromString throws IllegalArgumentException.
        if (uuidStr.length() == 4) {
            uuidStr = String.format("0000%s-0000-1000-8000-00805F9B34FB", uuidStr);
        }
        return UUID.fromString(uuidStr);
    }
}
