/*
 * Turns Bluetooth system broadcasts into status callbacks on the manager passed to the
 * constructor. A found device is skipped if its address is already listed, matched
 * case-insensitively. Otherwise it gets a name, falling back to its address without colons when
 * none is reported, and is added to the manager's device list, which is announced with status 1.
 * Discovery finishing reports status 0, and an ACL disconnect reports ready state 2 once a device
 * has been recorded as connected. The remaining handled actions are only logged. The manager's
 * callback must be set before any broadcast arrives, because the reporting branches call it
 * directly.
 */
package device;

import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import app.payload.request.RequestPayloads;

/**
 * 蓝牙广播接收器
 */
public final class BluetoothReceiver extends BroadcastReceiver {
    public BluetoothDevice device;

    public BlueManager manager;

    @Override
    public final void onReceive(Context context, Intent intent) {

        String action = intent.getAction();
        Log.e("actionOnReceive", action);
        // The action is still tested against the later branches after status 0 is reported, but
        // none of them match this action, so it ends at the final return.
        if (action.equals("android.bluetooth.adapter.action.DISCOVERY_FINISHED")) {
            this.manager.callback.onSwipeStatus(0);
        }
        if ("android.bluetooth.device.action.FOUND".equals(action)) {
            BluetoothDevice foundDev = (BluetoothDevice) intent.getParcelableExtra("android.bluetooth.device.extra.DEVICE");
            this.device = foundDev;
            BluetoothDevice dev = this.device;

            // Each address is listed at most once, so a device found again during the same or a
            // later discovery triggers no second callback.
            if (PacketUtils.containsIgnoreCase(dev.getAddress(), this.manager.devices)) {
                return;
            }
            Log.d("BlueManager", RequestPayloads.newBuilder("Found Device>>>Name::").append(dev.getName())
                    .append(">>>Address::getAddress::").append(dev.getAddress()).toString());

            boolean fFilterMatch = true;

            Log.d("BlueManager", "fFilterMatch::" + fFilterMatch);
            if (!fFilterMatch) {
                return;
            }

            if (!PacketUtils.containsIgnoreCase(dev.getAddress(), this.manager.devices)) {
                Log.d("BlueManager", "onDeviceDiscovered...");
                String name = dev.getName();
                if (name == null) {
                    Log.e("BlueManager", RequestPayloads.newBuilder("设备名称为空...地址::").append(dev.getAddress()).toString());
                    // For example, a nameless device at 00:11:22:33:44:55 is listed as
                    // 001122334455.
                    name = dev.getAddress().replace(":", "");
                    Log.d("BlueManager", "获得设备名称::" + name);
                }
                String address = dev.getAddress();
                NameValuePair deviceNameValuePair = new NameValuePair(name, address, "");
                // A device that reports an empty string as its name is neither added nor
                // announced; a null name was already replaced by the address above.
                boolean isStaticDevice = name != null && name.length() != 0;
                if (isStaticDevice) {
                    this.manager.devices.add(deviceNameValuePair);
                    this.manager.callback.onSwipeStatus(1);
                }
            }
            return;
        }
        if ("android.bluetooth.device.action.ACL_DISCONNECTED".equals(action)) {
            Log.d("BlueManager", "蓝牙连接断开");
            // The connected device is set by the connect task and not cleared here, so every later
            // disconnect broadcast also reports state 2.
            if (this.manager.connectedDevice != null) {
                this.manager.callback.onSwipeReady(2);
            }
            return;
        }
        if ("android.bluetooth.device.action.BOND_STATE_CHANGED".equals(action)) {
            Log.d("BlueManager", "ACTION_BOND_STATE_CHANGED。。。");
            return;
        }
        if ("android.bluetooth.adapter.action.SCAN_MODE_CHANGED".equals(action)) {
            Log.d("BlueManager", "ACTION_SCAN_MODE_CHANGED");
            return;
        }
        if ("android.bluetooth.adapter.action.STATE_CHANGED".equals(action)) {
            int curValue = intent.getIntExtra("android.bluetooth.adapter.extra.STATE", 0);
            Log.d("BlueManager", "ACTION_STATE_CHANGED>>>bleState::" + curValue);
            return;
        }
        if ("android.bluetooth.device.action.PAIRING_REQUEST".equals(action)) {
            Log.d("BlueManager", "PAIRING_REQUEST...");
            return;
        }
        return;
    }

    public BluetoothReceiver(BlueManager manager) {
        this.manager = manager;
    }
}
