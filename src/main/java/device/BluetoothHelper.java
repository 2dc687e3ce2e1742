/*
 * Connects a new helper to one shared BlueManager kept in static fields. The constructor builds
 * two handler objects bound to this helper and stores the given context in a static weak
 * reference. On the first construction only, it creates the manager, attaches a ConnectThread and
 * registers the manager's broadcast receiver for Bluetooth discovery, bonding, pairing, adapter
 * state and disconnect actions. Every construction, including later ones, reuses that instance and
 * points its callback field at the newest helper's handler, then takes the default adapter.
 */
package device;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Handler;
import android.util.Log;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class BluetoothHelper {
    public String address = "";
    public BluetoothAdapter adapter = null;
    public boolean connected = false;
    public Map<String, String> cache = null;
    public CafSwipeStateHandler callback = null;
    public Context context = null;
    public String deviceName = "";
    public List<NameValuePair> devices = new ArrayList();
    public Handler handler = null;
    public BlueListener listener = null;
    public BlueManager manager = null;
    public Map<String, String> pendingValues = null;
    public boolean scanning = false;

    public BluetoothHelper(Context context, BlueListener blueListener) {
        this.callback = new CafSwipeStateHandler(this);
        this.handler = new BlueManagerRef(this);
        this.context = context;
        this.listener = blueListener;
        CafSwipeStateHandler cafSwipeStateHandler = this.callback;
        // This is overwritten on every construction and must be set before the registration below,
        // which reaches the context only through this reference. Being weak, it does not keep the
        // context alive by itself.
        BlueManager.contextRef = new WeakReference<>(context);
        // Create the shared manager and register its receiver on first use
        if (BlueManager.instance == null) {
            Log.d("BlueManager", "blueManager is null and new instance");
            BlueManager.instance = new BlueManager();
            Log.d("BlueManager", "isBLE::" + false);
            BlueManager.instance.connectHandler = new ConnectThread();
            BlueManager current = BlueManager.instance;
            // If the new instance already reports a registered receiver, it is unregistered first
            // so the same receiver is not registered twice.
            if (current.receiverRegistered) {
                current.unregisterReceiver2();
            }
            BlueManager created = BlueManager.instance;
            Log.d("BlueManager", "regisitBluetoothReceiver...");
            created.receiverRegistered = true;
            IntentFilter filter = new IntentFilter();
            filter.addAction("android.bluetooth.device.action.FOUND");
            filter.addAction("android.bluetooth.device.action.BOND_STATE_CHANGED");
            filter.addAction("android.bluetooth.adapter.action.SCAN_MODE_CHANGED");
            filter.addAction("android.bluetooth.adapter.action.STATE_CHANGED");
            filter.addAction("android.bluetooth.device.action.PAIRING_REQUEST");
            filter.addAction("android.bluetooth.device.action.ACL_DISCONNECTED");
            filter.addAction("android.bluetooth.adapter.action.DISCOVERY_STARTED");
            filter.addAction("android.bluetooth.adapter.action.DISCOVERY_FINISHED");
            // The filter lists eight actions, and the manager's receiver gets only broadcasts
            // matching them.
            BlueManager.contextRef.get().registerReceiver(created.receiver, filter);
        }
        BlueManager blueManager = BlueManager.instance;
        blueManager.callback = cafSwipeStateHandler;
        this.manager = blueManager;
        // getDefaultAdapter returns null on a device without Bluetooth, so adapter can be null.
        this.adapter = BluetoothAdapter.getDefaultAdapter();
    }
}
