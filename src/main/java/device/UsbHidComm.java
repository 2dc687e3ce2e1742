/*
 * Links to a USB HID device with vendor 0x15b0 and product 0xa500 through Android's UsbManager.
 * connect takes the first HID-class interface found, opens it and blocks until the open listener
 * reports. On success it starts a UsbHidManager read thread whose receivedBytes queue backs read,
 * available and clearBuffer. write2 sends output in 64-byte reports. The device lives in a static
 * field shared by all instances, and init must supply the Context before connect.
 */
package device;

import android.content.Context;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;
import android.util.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CountDownLatch;

public final class UsbHidComm implements CommInterface {
	public Context context;
	public boolean connected=false;

	/**
	 * USB symbol device instance
	 */
	public static UsbHidDevice device;

	/**
	 * USB usb read instance
	 */
	public UsbHidManager reader;

	public UsbHidComm() {
	}

	@Override
	public boolean connect(String addressdata) {
		// An already open device returns true without enumerating again.
		if (isConnected()) {
			return true;
		}
		device=null;
		
		// context must come from init; if it is null, the exception is caught and printed, no
		// device is chosen, and connect returns the current connected flag.
		Context listener = context;
		try {
			Log.d("UsbHidDevice", "enumerate");
			UsbManager usbman = (UsbManager) listener.getApplicationContext().getSystemService(Context.USB_SERVICE);

			if (usbman == null)
				throw new Exception("no usb service");

			HashMap<String, UsbDevice> devices = usbman.getDeviceList();
			Iterator<UsbDevice> deviceIter = devices.values().iterator();

			List<UsbHidDevice> retval = new ArrayList<>();

			while (deviceIter.hasNext()) {
				UsbDevice d = deviceIter.next();
				if (d.getVendorId() != 0x15b0)
					continue;
				if (d.getProductId() != 0xa500)
					continue;
				for (int i = 0; i < d.getInterfaceCount(); ++i) {
					UsbInterface usbInterface = d.getInterface(i);
					// Class 3 is the USB HID class; every HID interface of a matching device
					// becomes a candidate, but only the first is used.
					if (usbInterface.getInterfaceClass() != 3) { // not HID
						continue;
					}
					final UsbHidDevice reader = new UsbHidDevice(d, usbInterface, usbman);
					retval.add(reader);
				}
			}

			UsbHidDevice[] returnarray = new UsbHidDevice[retval.size()];
			retval.toArray(returnarray);

			device= returnarray.length == 0 ? null : returnarray[0];
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (device != null) {
			final CountDownLatch countDownLatch = new CountDownLatch(1);
			device.open(listener, new Listener() {
				@Override
				public void onOpen(boolean opened) {
					// A failed open leaves connected false but still releases the latch, so
					// connect returns false instead of waiting forever.
					if (opened) {
						reader = new UsbHidManager();
						reader.running = true;
						reader.readThread.start();
						connected = true;
					}
					countDownLatch.countDown();
				}
			});
			try {
				// Waits with no timeout until the listener counts the latch down.
				countDownLatch.await();
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		return connected;
	}

	@Override
	public void disconnect() {
		// Stops the reader by clearing its running flag, then closes and clears the device;
		// connected is cleared even when there was no reader.
		try {
			if (reader != null) {
				reader.running = false;
				reader = null;
				device.disconnection();
				device = null;
			}
			connected=false;
		} catch (NullPointerException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void clearBuffer() {
		if (reader.receivedBytes != null) {
			reader.receivedBytes.clear();
		}
	}

	@Override
	public int read(byte[] buf, int off, int len) {
		// Does not wait: it returns the number of bytes moved, which is 0 when there is no device
		// or no queued data.
		int i = 0;
		if (device != null) {
			while (i < len) {
				if (reader.receivedBytes.isEmpty() == false) {
					synchronized (reader.receivedBytes) {
						buf[i + off] = reader.receivedBytes.poll();
						++i;
					}
				} else {
					break;
				}
			}
		}
		return i;
	}

	@Override
	public int write2(byte[] buf, int off, int len) {
		int num = 0;
		if (device != null) {
			int packetSize = 0;
			// Example: len 130 gives 2 full packets plus a remainder, so packetSize is 3 and three
			// 64-byte reports are sent; Arrays.copyOfRange fills with zeros past the end of buf.
			packetSize = len/64;
			if (len % 64 != 0) {
				packetSize++;
			}
			byte[] newbuf = new byte[packetSize * 64];
			Arrays.fill(newbuf, (byte) 0);
			System.arraycopy(buf, 0, newbuf, 0, len);
			Log.d("CommUsbHid", "CommUsbHid packetSize:" + packetSize);
			Log.d("CommUsbHid", "CommUsbHid index:" + off);
			Log.d("CommUsbHid", "CommUsbHid len:" + len);
			for (int i = 0; i < packetSize; i++) {

				byte[] result = Arrays.copyOfRange(buf, i * 64 + off, (i+1)* 64 + off);
				device.wrtie(result);
			}
			num = len;

		}

		return num;
	}

	@Override
	public int available() {
		int ret = 0;
		if (reader.receivedBytes != null) {
			ret = reader.receivedBytes.size();
		}
		return ret;
	}

	@Override
	public void init(Context context) {
		this.context = context;
	}

	@Override
	public void destroy() {
	}

	@Override
	public boolean isConnected() {
		// device is static, so a disconnect on any instance also makes this one report false.
		return device != null && connected;
	}
}
