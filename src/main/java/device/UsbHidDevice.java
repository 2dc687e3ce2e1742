/*
 * Wraps one interface of a USB device for transfers through UsbManager. open gets a connection for
 * the device, claims the interface and sorts its endpoints into inEndpoint and outEndpoint, then
 * reports the outcome through the listener. wrtie sends a byte array by bulk transfer on
 * outEndpoint, and disconnection releases the interface and closes the connection. The connection
 * field is the shared state: writes do nothing while it is null, so open must succeed first, and
 * disconnection ends writing.
 */
package device;

import android.content.Context;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;
import android.util.Log;

/**
 * One HID interface of the USB card reader: opens it, finds its in and out endpoints, writes
 * 64-byte reports and closes it. UsbHidManager reads from inEndpoint through connection.
 */
public final class UsbHidDevice {
    public final UsbDevice usbDevice;
    public final UsbInterface usbInterface;
    public final UsbManager usbManager;
    public UsbDeviceConnection connection;
    public UsbEndpoint inEndpoint;
    public UsbEndpoint outEndpoint;

    public UsbHidDevice(UsbDevice usbDevice, UsbInterface usbInterface, UsbManager usbManager) {
        this.usbDevice = usbDevice;
        this.usbInterface = usbInterface;
        this.usbManager = usbManager;
    }

    public final void open(Context context, Listener listener) {
        // openDevice returns null when the device cannot be opened; the listener then gets false
        // and no interface is claimed.
        this.connection = this.usbManager.openDevice(this.usbDevice);
        if (this.connection == null) {
            Log.d("UsbHidDevice", "open failed");
            listener.onOpen(false);
            return;
        }
        // Passing true detaches any kernel driver bound to the interface, so the app can take it
        // over.
        this.connection.claimInterface(this.usbInterface, true);
        for (int i = 0; i < this.usbInterface.getEndpointCount(); i++) {
            UsbEndpoint endpoint = this.usbInterface.getEndpoint(i);
            // Every endpoint that is not IN becomes outEndpoint, so with several of one direction
            // the last one found wins.
            if (endpoint.getDirection() == UsbConstants.USB_DIR_IN) {
                this.inEndpoint = endpoint;
            } else {
                this.outEndpoint = endpoint;
            }
        }
        listener.onOpen(true);
    }

    public final void wrtie(byte[] data) {
        if (this.connection != null && this.outEndpoint != null) {
            // The timeout is 1000 ms; nothing is sent before open has set both the connection and
            // an OUT endpoint.
            this.connection.bulkTransfer(this.outEndpoint, data, data.length, 1000);
        }
    }

    public final void disconnection() {
        if (this.connection != null) {
            this.connection.releaseInterface(this.usbInterface);
            this.connection.close();
            // Clearing the field makes later wrtie calls and a second disconnection do nothing.
            this.connection = null;
        }
    }
}
