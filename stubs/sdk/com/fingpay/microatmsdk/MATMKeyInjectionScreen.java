package com.fingpay.microatmsdk;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import java.util.List;

import device.BlueListener;
import device.BluetoothHelper;
import device.NameValuePair;

/**
 * Stand-in for the micro-ATM SDK's key-injection screen (not served by any registry), with the
 * members the SDK's device classes use: the reader helper, the status line, the KSN read from the
 * reader and the callback that receives reader errors and scan results.
 */
public class MATMKeyInjectionScreen extends Activity {
    public Handler uiHandler = new Handler(Looper.getMainLooper());
    public TextView statusText;
    public BluetoothHelper bluetoothHelper;
    public String cafKsn;
    public boolean isScanning;
    public String lastMessage;
    public List<NameValuePair> devices;

    /** Called when the user confirms a message dialog. */
    public void onMessageConfirmed(String message) {
        this.lastMessage = message;
        finish();
    }

    /** Sends the reader's KSN for key injection; with no key server the KSN is only kept. */
    public class KeyInjectionTask extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... ksn) {
            return ksn.length > 0 ? ksn[0] : null;
        }

        @Override
        protected void onPostExecute(String ksn) {
            cafKsn = ksn;
        }
    }

    /** The reader callback of this screen. */
    public static class SwipeCallback implements BlueListener {
        public final MATMKeyInjectionScreen screen;
        public int lastError;

        public SwipeCallback(MATMKeyInjectionScreen screen) {
            this.screen = screen;
        }

        @Override
        public void onError(int errorCode) {
            this.lastError = errorCode;
            if (screen.statusText != null) {
                screen.statusText.setText("Error " + errorCode);
            }
        }

        @Override
        public void onDevicesFound(List<NameValuePair> devices) {
            screen.devices = devices;
            screen.isScanning = false;
        }
    }
}
