/*
 * Wraps one remote BluetoothDevice with volatile status, bond and ready fields that the connect
 * and read threads write and other threads read. The bond state is taken from the system once, at
 * construction, so a device that is already bonded skips bonding when it connects.
 */
package app.bluetooth.sdk.dbridge;

import android.bluetooth.BluetoothDevice;

import java.util.UUID;

/**
 * A reader reached over the DBridge Bluetooth stack: the remote device with its connect and bond
 * state. ready is set once the data channel is open.
 */
public class DBridgeDevice {
    /** The serial port profile. */
    public static final UUID DEFAULT_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
    public final BluetoothDevice device;
    public volatile DeviceStatus status = DeviceStatus.STATUS_DISCONNECTED;
    public volatile BondState bondState = BondState.STATE_BONDNONE;
    public volatile boolean ready;

    public enum DeviceStatus {
        STATUS_DISCONNECTED, STATUS_CONNECTING, STATUS_CONNECTED, STATUS_CONNECTFAILED
    }

    public enum BondState {
        STATE_BONDNONE, STATE_BONDING, STATE_BONDED, STATE_BONDFAILED, STATE_BOND_OVERTIME
    }

    public DBridgeDevice(BluetoothDevice device) {
        this.device = device;
        if (device != null && device.getBondState() == BluetoothDevice.BOND_BONDED) {
            this.bondState = BondState.STATE_BONDED;
        }
    }

    /**
     * A null remote device makes the wrapper unusable, although the constructor accepts it without
     * failing.
     */
    public boolean isValid() {
        return device != null;
    }
}
