/*
 * Keeps a Bluetooth link to one remote device and buffers everything it receives. connect turns
 * the address string into a MAC, either directly or by looking up a device name among bonded
 * devices and then through discovery. It then opens a socket through BluetoothSocketConnector and
 * starts a ConnectedThread that copies incoming bytes into a queue. read, available and
 * clearBuffer work on that queue, while write2 writes straight to the socket. The shared running
 * and disconnected flags tie the reader thread and the broadcast receiver to the outer object.
 * init must run first, so that context is set and the receiver for found and ACL-disconnect
 * broadcasts is registered; destroy unregisters it.
 */
package device;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * Android BluetoothSocket Interface
 */
public final class BluetoothComm implements CommInterface {
	/**
	 * Bluetooth Device Receiver
	 */
	public final class BluetoothReceiver extends BroadcastReceiver {
		/**
		 * Handles only the two actions init registers. Found devices feed nameToMac, and a found
		 * or disconnected device whose address matches remoteDevice is reported through
		 * PosController.callback.
		 */
		@Override
		public void onReceive(Context context, Intent intent) {
			try {
				if (BluetoothDevice.ACTION_FOUND.equals(intent.getAction())) {
					Log.v("CommBlue", "### BT BluetoothDevice.ACTION_FOUND ##");
					BluetoothDevice dev = intent
										.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);

					if (dev != null) {
						String name = dev.getName();
						String address = dev.getAddress();
						Log.v("CommBlue", "Name : " + name + " Address: " + address);
						// A later device with the same name overwrites the earlier address, and a
						// device with no name is stored under a null key.
						nameToMac.put(name, address);

						String uuidStr = null;
						// With no remoteDevice the empty string is compared, which a device
						// address does not equal, so no callback fires.
						if (remoteDevice != null) {
							uuidStr = remoteDevice.getAddress();
						} else {
							uuidStr = "";
						}
						if (dev.getAddress().equals(uuidStr)) {
							PosController.callback.device_Plugin(dev.getAddress());
						}
					}

				} else if (BluetoothDevice.ACTION_ACL_DISCONNECTED.equals(intent.getAction())) {
					BluetoothDevice dev = intent
										.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
					String uuidStr = null;
					if (remoteDevice != null) {
						uuidStr = remoteDevice.getAddress();
					} else {
						uuidStr = "";
					}
					// Setting disconnected makes isConnected report false even though socket stays
					// non-null until disconnect runs.
					if (dev.getAddress().equals(uuidStr)) { // 发来的设备是连接到当前选定设备
						disconnected = true;
						PosController.callback.device_Plugout(dev.getAddress());
					}
				}
			} catch (Exception ex) {
			}
		}
	}

	/**
	 * Bluetooth Device Linkover Thread
	 */
	public final class ConnectedThread implements Runnable {
		public Thread thread = null;
		public InputStream inputStream;
		/**
		 * Filled by run and drained by the outer read on another thread; the concurrent queue lets
		 * both use it without locks.
		 */
		public ConcurrentLinkedQueue<Byte> queue = new ConcurrentLinkedQueue<>();
		/**
		 * run writes 1 just before returning, and stop polls for that value.
		 */
		public int state = 0; // 0 ini, 1 stop

		public ConnectedThread(BluetoothSocket socket) {
			// The thread is named after the remote device; it is created here but started by
			// connect.
			thread = new Thread(this, socket.getRemoteDevice().toString());

			InputStream tmpIn = null;
			try {
				tmpIn = socket.getInputStream();
				Log.i("CommBlue", "[ConnectedThread] Constructure: Set up bluetooth socket i/o stream");
			} catch (IOException e) {
				Log.e("CommBlue", "[ConnectedThread] temp sockets not created", e);
			}
			inputStream = tmpIn;
		}

		/**
		 * Clears the shared running flag, then polls state every 100 ms up to 100 times (about ten
		 * seconds) for run to finish, and returns after that whether or not it has.
		 */
		public void stop() {
			running = false;
			{
				int i = 100;
				while (state != 1 && i > 0) {
					ByteUtils.sleepMillis(100);
					Log.w("CommBlue", "ConnectedThread stop wait status " + state);
					--i;
				}
			}
		}

		@Override
		public void run() {
			int ret;

			Log.d("CommBlue", "BEGIN ConnectedThread" + this);
			byte[] buff = new byte[4096];
			state = 0;
			queue.clear();

			// running is the outer field, which connect sets before starting the thread; a read
			// already blocked returns only when data arrives, the stream ends or it throws.
			while (running) {
				try {
					Log.i("CommBlue", "read start");
					Log.i("CommBlue", "mmInStream.read queueData.size(): " + queue.size());
					int bytesRead = 0;
					ret = inputStream.read(buff, bytesRead, 4096);
					Log.i("CommBlue", "[ConnectedThread] mmInStream.read: " + ret);

					// A return of -1 (end of stream) means the remote side closed the link; it is
					// handled like a read error.
					if (ret < 0) {
						disconnected = true;
						break;
					}
					// Example: a read of 3 bytes appends buff[0], buff[1] and buff[2] in that
					// order, so read hands them out first in, first out.
					if (ret > 0) {
						for (int i = 0; i < ret; ++i) {
							queue.add(buff[i]);
						}
						Log.i("CommBlue", "[ConnectedThread] queueData.add bytes: " + ret);
					}
					Log.i("CommBlue", "[ConnectedThread] read bytes: " + ret);
				} catch (IOException e) {
					Log.w("CommBlue", "[ConnectedThread] connection lost", e);
					Log.w("CommBlue", "[ConnectedThread] disconnect the socket");
					// An I/O error, such as the one raised when the socket is closed, ends the
					// loop and marks the link as down.
					disconnected = true;
					break;
				}
			}
			// Reached on end of stream, on an error or once running is cleared.
			state = 1;
		}
	}

	/**
	 * Remote Bluetooth device.
	 */
	public BluetoothDevice remoteDevice = null;
	public BluetoothSocket socket = null;
	/**
	 * Time of the last failed socket open or of the last disconnect; connect waits before
	 * connecting if called within 2 seconds of it.
	 */
	public long lastFailTime = 0;
	public Context context;
	/**
	 * Filled by the receiver during discovery, and cleared and polled by findMacByName.
	 */
	public HashMap<String, String> nameToMac = new HashMap<String, String>();
	public ConnectedThread readThread = null;
	public boolean running;
	/**
	 * Starts true; connect clears it once a socket is open, and the reader thread or the receiver
	 * sets it again when the link drops.
	 */
	public boolean disconnected = true;
	public BluetoothReceiver receiver;

	public BluetoothComm() {
	}

	/**
	 * Returns true only when a socket was obtained and the reader thread started; any failure
	 * along the way leaves ret false.
	 */
	@Override
	public boolean connect(String addressdata) {
		Log.d("CommBlue", "connect:" + addressdata);
		long sleep = 2000;
		// Example: a failure at t=1000 and a call at t=2500 gives 1500, which is under 2000, so it
		// sleeps the full 2000 ms rather than the remaining 500; a difference of 0 or less skips
		// the wait.
		if ((System.currentTimeMillis() - lastFailTime) < sleep && (System.currentTimeMillis() - lastFailTime) > 0) {
			try {
				Thread.sleep(sleep);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		// Tears down any previous socket and reader before reconnecting; disconnect also refreshes
		// lastFailTime.
		disconnect();

		boolean ret = true;

		BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
		if (!mBluetoothAdapter.isEnabled()) {
			mBluetoothAdapter.enable();
		}
		BluetoothAdapter.getDefaultAdapter().cancelDiscovery();

		String blueMac = null;
		// Only the mac entry of the parsed map is used; if it is missing, the resulting exception
		// is caught below and connect fails.
		Map<String, String> map = ConfigParser.parse(addressdata);
		remoteDevice = null;
		try {
			blueMac = ((HashMap<String, String>) map).get("mac").toString();
			// 检测是否是mac地址
			boolean isMac = blueMac.length() == 17
								&& blueMac.charAt(2) == ':'
								&& blueMac.charAt(5) == ':'
								&& blueMac.charAt(8) == ':'
								&& blueMac.charAt(11) == ':';
			// A value counts as a MAC when it is 17 characters with colons at indexes 2, 5, 8 and
			// 11; anything else is taken as a device name, and resolving it can block for about
			// ten seconds.
			if (!isMac) {
				blueMac = findMacByName(blueMac);
				if (blueMac == null) {
					Log.w("CommBlue", "bluename not found " + ((HashMap<String, String>) map).get("mac".toString()));
				}
			}
			if (blueMac != null) {
				remoteDevice = mBluetoothAdapter.getRemoteDevice(blueMac);
			} else {
				ret = false;
			}
		} catch (Exception e) {
			e.printStackTrace();
			ret = false;
		}

		if (ret == true) {
			mBluetoothAdapter.cancelDiscovery();
			// 连接设备
			try {
				Log.d("CommBlue", "connectBluetoothDevice");
				socket = BluetoothSocketConnector.connectSocket(remoteDevice);
			} catch (Exception e) {
				Log.d("CommBlue", "connectBluetoothDevice exception");
				e.printStackTrace();
				socket = null;
			}
			if (socket != null) {
				Log.d("CommBlue", "socket !=null");
				// Start the thread to manage the connection and perform transmissions
				this.disconnected = false;
				// Stops any reader still present before replacing it, so only one thread drains
				// the socket.
				if (readThread != null) {
					readThread.stop();
					readThread = null;
				}
				readThread = new ConnectedThread(socket);
				// running must be true before start, or run would see false and exit at once.
				running = true;
				readThread.thread.start();
				Log.d("CommBlue", "ConnectedThread true");

			} else {
				ret = false;
				// Only a failed socket open records a failure time here; a parse or name-lookup
				// failure does not.
				lastFailTime = System.currentTimeMillis();
			}

		}

		return ret;
	}

	@Override
	public void disconnect() {
		if (socket != null) {
			try {
				InputStream tmpIn = socket.getInputStream();
				OutputStream tmpOut = socket.getOutputStream();
				if (tmpIn != null) {
					tmpIn.close();
					Log.w("CommBlue", "[disconnectSocket] Close the input stream");
				}
				if (tmpOut != null) {
					tmpOut.close();
					Log.w("CommBlue", "[disconnectSocket] Close the output stream");
				}
				if (socket != null) {
					socket.close();
					Log.w("CommBlue",
										"[disconnectSocket] Close bluetooth socket "
															+ socket.toString() + " ; device name is "
															+ socket.getRemoteDevice().getName());
				}
				// socket is cleared before stopping the reader, and that stop can wait up to about
				// ten seconds for run to notice.
				socket = null;
				if (readThread != null) {
					readThread.stop();
					readThread = null;
				}
			} catch (IOException e) {
				e.printStackTrace();
			} catch (NullPointerException e) {
				e.printStackTrace();
			}
			// Recorded even when closing threw, so a connect soon after any disconnect waits 2
			// seconds.
			lastFailTime = System.currentTimeMillis();
		}
	}

	@Override
	public void clearBuffer() {
		try {
			if (readThread != null) {
				readThread.queue.clear();
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Moves at most len bytes from the reader's queue into buf starting at off and returns how
	 * many it moved; it does not wait, so an empty queue gives 0.
	 */
	@Override
	public int read(byte[] buf, int off, int len) {
		ConnectedThread rd = readThread;
		int i = 0;
		while (i < len) {
			if (rd.queue.isEmpty() == false) {
				buf[i + off] = rd.queue.poll();
				++i;
			} else {
				break;
			}
		}
		return i;
	}

	/**
	 * Writes synchronously to the socket's output stream and reports len on success or 0 after an
	 * IOException.
	 */
	@Override
	public int write2(byte[] buf, int off, int len) {
		int ret = 0;
		Log.w("CommBlue", "send data len=" + len);
		try {
			socket.getOutputStream().write(buf, off, len);
			ret = len;
		} catch (IOException e) {
			Log.w("CommBlue", e.getMessage());
		}
		return ret;
	}

	/**
	 * Counts bytes already queued by the reader thread, not bytes still waiting in the socket.
	 */
	@Override
	public int available() {
		return readThread.queue.size();
	}

	/**
	 * The receiver is registered from a Runnable posted to the main looper, so it may not be
	 * registered yet when init returns; any earlier receiver is unregistered first, so repeated
	 * calls keep only one.
	 */
	@Override
	public void init(Context context) {
		Log.w("CommBlue", "init CommBluetooth ");
		this.context = context;
		try {
			Log.w("CommBlue", "init CommBluetooth" + context.toString());
			Handler handler = new Handler(context.getMainLooper());
			handler.post(new Runnable() {
				@Override
				public void run() {
					unregisterReceiver();
					try {
						Log.w("CommBlue", "registerReceiver: ");
						receiver = new BluetoothReceiver();
						IntentFilter intentFilter = new IntentFilter();
						intentFilter
											.addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED);
						intentFilter
											.addAction(BluetoothDevice.ACTION_FOUND);
						BluetoothComm.this.context.registerReceiver(receiver, intentFilter);

					} catch (Exception e) {
						Log.w("CommBlue", e.getMessage());
					}
				}
			});

		} catch (Exception ex) {
			Log.w("CommBlue", "init: " + ex.getMessage());
		}
	}

	/**
	 * Unregisters on the main looper, as init registered; it leaves the socket open.
	 */
	@Override
	public void destroy() {
		if (this.context != null) {
			try {
				Handler handler = new Handler(this.context.getMainLooper());
				handler.post(new Runnable() {
					@Override
					public void run() {
						unregisterReceiver();
					}
				});
			} catch (Exception ex) {
				Log.w("CommBlue", "destory: " + ex.getMessage());
			}
		}
	}

	@Override
	public boolean isConnected() {
		// Both checks are needed: socket is null after disconnect, while disconnected is set by
		// the reader or the receiver while socket still exists.
		return socket != null && disconnected == false;
	}

	/**
	 * 通过BluetoothDevice名称查找MAC
	 */
	public String findMacByName(String name) {
		// Checks bonded devices first, then starts discovery and polls nameToMac every 100 ms up
		// to 100 times, stopping early if MessageComm.userCancelled is set; it returns null on
		// timeout or cancel, and it relies on init's receiver to fill the map.
		Log.d("CommBlue", "bluenametoblueMac");
		final int max_wait = 100; // 最多等等十秒钟
		int i = max_wait;
		BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
		if (!mBluetoothAdapter.isEnabled()) {
			mBluetoothAdapter.enable();
		}

		Set<BluetoothDevice> pairedDevices = mBluetoothAdapter
							.getBondedDevices();
		for (BluetoothDevice dev : pairedDevices) {
			if (name.equals(dev.getName())) {
				return dev.getAddress();
			}
		}

		// 如果没有搜索到设备，就去搜索设备
		mBluetoothAdapter.startDiscovery();
		// Cleared so that only names found during this search can match.
		this.nameToMac.clear();
		while (i > 0) {
			if (MessageComm.userCancelled) {
				break;
			}
			try {
				if (this.nameToMac.containsKey(name)) {
					mBluetoothAdapter.cancelDiscovery();
					return this.nameToMac.get(name);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			--i;
			try {
				Thread.sleep(100);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		mBluetoothAdapter.cancelDiscovery();

		Log.v("CommBlue", "blueName to blueMac " + name);
		return null;
	}

	/**
	 * With no receiver it only clears the field; a failure to unregister is logged and the field
	 * is cleared anyway.
	 */
	public void unregisterReceiver() {
		Log.w("CommBlue", "unregisterReceiver: ");
		if (this.receiver != null) {
			try {
				this.context.unregisterReceiver(this.receiver);
			} catch (Exception e) {
				Log.w("CommBlue", e.getMessage());
			}
		}
		this.receiver = null;
	}
}
