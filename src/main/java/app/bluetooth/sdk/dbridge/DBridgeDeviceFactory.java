/*
 * A lazily created single factory that wraps every remote device in a new DBridgeDevice, so two
 * calls for one device return two distinct objects.
 */
package app.bluetooth.sdk.dbridge;

import android.bluetooth.BluetoothDevice;

/**
 * Makes the DBridge device for a remote Bluetooth device.
 */
public class DBridgeDeviceFactory {
    private static DBridgeDeviceFactory instance;

    public static DBridgeDeviceFactory getInstance() {
        if (instance == null) {
            instance = new DBridgeDeviceFactory();
        }
        return instance;
    }

    public DBridgeDevice createDevice(BluetoothDevice device) {
        return new DBridgeDevice(device);
    }
}
