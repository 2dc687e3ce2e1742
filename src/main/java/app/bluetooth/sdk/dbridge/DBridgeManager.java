/*
 * Sets up the DBridge stack for one context. Building the manager creates the connection manager,
 * registers a receiver that forwards each bond-state broadcast to it, and publishes the manager as
 * the static instance. isAvailable checks that the default adapter exists and is enabled.
 * removeListener drops a data listener from the shared connections list.
 */
package app.bluetooth.sdk.dbridge;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;

/**
 * The DBridge Bluetooth stack of one app: its connection manager, and a receiver that keeps the
 * bond state of the devices up to date.
 */
public class DBridgeManager {
    public static DBridgeManager instance;
    public Context context;
    public DBridgeConnectionManager connectionManager;
    public BroadcastReceiver receiver;

    /** Receives the bytes read from a device. */
    public interface DBridgeListener {
        void onDataReceived(DBridgeDevice device, byte[] data, int length);
    }

    public DBridgeManager(Context context) {
        this.context = context;
        this.connectionManager = new DBridgeConnectionManager();
        this.receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                // A broadcast without this extra counts as BOND_NONE, which onBondStateChanged
                // treats as a failed bond if one was in progress.
                int state = intent.getIntExtra(BluetoothDevice.EXTRA_BOND_STATE, BluetoothDevice.BOND_NONE);
                connectionManager.onBondStateChanged(device, state);
            }
        };
        context.registerReceiver(receiver, new IntentFilter(BluetoothDevice.ACTION_BOND_STATE_CHANGED));
        instance = this;
    }

    public boolean isAvailable() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        return adapter != null && adapter.isEnabled() && connectionManager != null;
    }

    public void removeListener(DBridgeListener listener) {
        if (connectionManager != null && connectionManager.connections.listeners != null) {
            connectionManager.connections.listeners.remove(listener);
        }
    }

    /**
     * All diagnostics of the stack go to the debug log under one tag.
     */
    public static void log(String text) {
        Log.d("DBridgeManager", text);
    }
}
