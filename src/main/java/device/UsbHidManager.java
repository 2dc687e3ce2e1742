/*
 * Collects raw bytes from a USB HID device on a background thread. ReadThread loops while running
 * is true, polling the device's IN endpoint with 64-byte bulk transfers that time out after one
 * second. Every byte of a successful read is appended to receivedBytes, a concurrent queue that
 * other threads can drain. Set running to true before starting readThread, or the loop exits at
 * once; setting it false ends the loop after the current read.
 */
package device;

import android.util.Log;

import java.util.concurrent.ConcurrentLinkedQueue;

public class UsbHidManager {
    public static final String TAG = "h.a0";

    /**
     * Holds the device that UsbHidComm.device referred to when this object was built; later
     * changes to that static field are not seen here.
     */
    public UsbHidDevice device = UsbHidComm.device;

    public ReadThread readThread;
    public boolean running;

    public ConcurrentLinkedQueue<Byte> receivedBytes = new ConcurrentLinkedQueue<>();

    public UsbHidManager() {
        Log.d(TAG, "UsbHidThread Init");
        this.readThread = new ReadThread();
    }


    public final class ReadThread extends Thread {

        @Override
        public final void run() {
            Log.d(TAG, "UsbHidThread run1");
            // Bytes left from an earlier run are discarded at each start.
            UsbHidManager.this.receivedBytes.clear();
            while (UsbHidManager.this.running) {
                UsbHidDevice device = UsbHidManager.this.device;
                if (device != null) {
                    try {
                        byte[] bytes = null;
                        try {
                            if (device.inEndpoint != null) {
                                Log.d("UsbHidDevice", "read size:64");
                                byte[] buffer = new byte[64];
                                int bytesRead = device.connection.bulkTransfer(device.inEndpoint, buffer, 64, 1000);
                                Log.d("UsbHidDevice", "read bytesRead:".concat(String.valueOf(bytesRead)));
                                if (bytesRead > 0) {
                                    // The whole 64-byte buffer is queued, not just bytesRead
                                    // bytes, so a 10-byte read adds those 10 bytes plus 54 zero
                                    // bytes.
                                    bytes = buffer;
                                }
                            }
                        } catch (IllegalArgumentException e) {
                            e.printStackTrace();
                        }
                        if (bytes != null) {
                            Log.d(TAG, "hid recv:" + ByteUtils.bytesToHex(bytes));
                            for (int i = 0; i < bytes.length; i++) {
                                UsbHidManager.this.receivedBytes.add(bytes[i]);
                            }
                        }
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }
}
