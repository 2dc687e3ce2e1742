/*
 * Turns integer status callbacks into changes on the shared BluetoothHelper and empty messages on
 * its Handler. onSwipeStatus copies the manager's device list into the helper's list for state 1
 * and posts 1063, or posts 1064 for state 0. onSwipeReady sets the connected flag and posts 1001,
 * 1002 or 1004. Each post is skipped when the helper has no handler, though the flag and list
 * changes still happen.
 */
package device;

import android.os.Handler;
import android.util.Log;

import app.payload.request.RequestPayloads;

public final class CafSwipeStateHandler {
    public final BluetoothHelper swipeController;

    public final void onSwipeStatus(int state) {
        Log.d("CAFSwipeController", "state::" + String.valueOf(state));
        if (state == 1) {
            // Clearing first makes the helper's list mirror manager.devices, so a repeated state 1
            // callback does not leave duplicate entries behind.
            this.swipeController.devices.clear();
            for (NameValuePair nameValuePair : this.swipeController.manager.devices) {
                Log.e("CAFSwipeController", RequestPayloads.newBuilder("address::").append(nameValuePair.value).toString());
                this.swipeController.devices.add(nameValuePair);
            }
            Handler handler = this.swipeController.handler;
            if (handler != null) {
                handler.sendEmptyMessage(1063);
            }
        } else if (state == 0) {
            Handler handler = this.swipeController.handler;
            if (handler != null) {
                handler.sendEmptyMessage(1064);
            }
        }
    }

    public final void onSwipeReady(int state) {
        Log.d("CAFSwipeController", "state::" + String.valueOf(state));
        if (state == 0) {
            this.swipeController.connected = false;
            Handler handler = this.swipeController.handler;
            if (handler != null) {
                handler.sendEmptyMessage(1002);
            }
        } else if (state == 1) {
            this.swipeController.connected = true;
            Handler handler = this.swipeController.handler;
            if (handler != null) {
                handler.sendEmptyMessage(1001);
            }
        } else {
            // Any state other than 0 or 1, for example 2, is treated as not connected and reported
            // with 1004.
            this.swipeController.connected = false;
            Handler handler = this.swipeController.handler;
            if (handler != null) {
                handler.sendEmptyMessage(1004);
            }
        }
    }

    public CafSwipeStateHandler(BluetoothHelper bluetoothHelper) {
        this.swipeController = bluetoothHelper;
    }
}
