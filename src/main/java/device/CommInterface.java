/*
 * Contract shared by the Bluetooth and USB HID links: init, connect, poll available and read,
 * write2, disconnect, destroy.
 */
package device;

import android.content.Context;

public interface CommInterface {

	void init(Context context);

	boolean connect(String addressData);

	boolean isConnected();

	int available();

	int read(byte[] buf, int off, int len);

	void disconnect();

	int write2(byte[] buf, int off, int len);

	void clearBuffer();

	void destroy();
}
