/*
 * Watches a BlueSocket connection attempt. Every 100 ms it stamps lastActivity and stops waiting
 * once connected or connectFailed is set, or once more than timeoutMillis has passed since
 * startTime. If it timed out without a failure flag, it marks the socket closing, closes its
 * streams and socket, records currentTime and calls calTime.
 */
package device;

import android.os.SystemClock;
import android.util.Log;

import java.io.IOException;

/**
 * 变级器，用来处理超时，防止程序阻塞
 */
public final class TimeoutWatcher implements Runnable {
	public BlueSocket blueSocket;
	public long timeoutMillis;

	public TimeoutWatcher(BlueSocket blueSocket, long timeoutMillis){
		this.blueSocket = blueSocket;
		this.timeoutMillis = timeoutMillis;
	}

	@Override
	public void run() {
		// Reset first, so a flag left from an earlier attempt does not end this wait at once.
		blueSocket.connectFailed = false;
		while (!(this.blueSocket.connected)) {
			SystemClock.sleep(100);
			blueSocket.lastActivity = System.currentTimeMillis();

			if ((blueSocket.lastActivity - blueSocket.startTime) > this.timeoutMillis || blueSocket.connectFailed) {
				Log.d("BlueSocket", "break");
				break;
			}//if
		}
		Log.d("BlueSocket", "mbConectOk::" + blueSocket.connected);
		if(blueSocket.connectFailed) {
			Log.d("BlueSocket","errortag == true");
			return;
		}
		if (blueSocket.connected == false) {
			try {
				Log.d("BlueSocket", "timerOut");
				blueSocket.closing = true;
				if (blueSocket.inputStream != null) {
					blueSocket.inputStream.close();
				}
				if (blueSocket.outputStream != null) {
					blueSocket.outputStream.close();
				}

				if (blueSocket.socket != null) {
					blueSocket.socket.close();
				}
				blueSocket.connected = false;
			} catch (IOException e1) {
				Log.d("BlueSocket", "connect e" + e1);
				blueSocket.inputStream = null;
				blueSocket.outputStream = null;
				blueSocket.socket = null;
				blueSocket.connected = false;
			} finally {
				blueSocket.currentTime = System.currentTimeMillis();
				blueSocket.calTime();
			}//finally
		}
	}
}
