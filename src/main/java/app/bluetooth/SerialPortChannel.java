/*
 * Exchanges request and reply frames with a device over a serial port. start2 opens the port and
 * its streams. writeData sends a request and marks a reply as due, and readData then calls
 * readResponse, which polls for bytes into a shared 2048-byte buffer until one whole frame
 * arrives. The inherited frameProtocol flag chooses between a 'D''P' frame with a length field and
 * an XOR check byte, and an 'M' frame whose length comes from bytes 1 and 2.
 */
package app.bluetooth;

import android_serialport_api.SerialPort;

import app.util2.AppUtils;
import app.util.BtUtil;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class SerialPortChannel extends BaseAdapter {
	public static SerialPortChannel instance = null;
	public SerialPort serialPort = null;
	public InputStream inputStream = null;
	public OutputStream outputStream = null;
	public boolean opened = false;
	public String devicePath = "/dev/ttyACM0";
	/**
	 * Holds the bytes of the frame being received, and bufferLength counts the valid ones.
	 */
	public byte buffer[] = new byte[2048];
	public int bufferLength = 0;
	public boolean stopRequested = true;

	public SerialPortChannel() {
	}

	@Override
	public boolean start2() {
		if (opened) {
			return opened;
		}
		boolean result = false;
		try {
			serialPort = new SerialPort(true,
					"/system/xbin/su", new File(devicePath),
					115200, 0);
			inputStream = serialPort.getInputStream();
			outputStream = serialPort.getOutputStream();
			result = true;
		} catch (SecurityException e) {
			e.printStackTrace();
			result = false;
		} catch (IOException e) {
			e.printStackTrace();
			result = false;
		}

		opened = result;
		return result;
	}

	@Override
	public void stop() {
		// Setting both flags first makes a readResponse that is polling on another thread leave
		// its loop on its next pass.
		cancelled = true;
		stopRequested = true;
		if (null != serialPort) {
			if (null != outputStream) {
				try {
					outputStream.close();
				} catch (IOException e) {
				}
				outputStream = null;
			}
			if (null != inputStream) {
				try {
					inputStream.close();
				} catch (IOException e) {
				}
				inputStream = null;
			}
			try {
				serialPort.close();
			} catch (Exception e) {
			}
			serialPort = null;
		}
		opened = false;
	}

	@Override
	public void release() {
		stop();
	}

	@Override
	public void setDeviceName(String devicePath) {
		this.devicePath = devicePath;
	}

	@Override
	public String getDeviceName() {
		return devicePath;
	}

	@Override
	public boolean isOpen() {
		return true;
	}

	public int lastLength = 0;
	public boolean awaitingResponse = false;
	
	@Override
	public byte[] readData() {

		// Reads only after a successful writeData. Any read failure also becomes an empty array.
		if (!awaitingResponse) {
			return new byte[0];
		}

		byte[] result = new byte[0];
		try {
			return readResponse(inputStream);
		} catch (Exception ex) {
		}
		return result;
	}

	public final byte[] readResponse(InputStream inputStream) throws IOException {
		this.bufferLength = 0;
		cancelled = false;
		byte[] result = new byte[0];
		stopRequested = false;
		lastLength = 0;
		// Polls available() every 10 ms, so the call blocks until a frame completes, is rejected,
		// or stop is called.
		while (!(stopRequested)) {
			if (inputStream.available() != 0) {
				int nBytes = 0;
				final int MAX_READ_BYTES = 1024;
				byte[] tempBuffer = new byte[MAX_READ_BYTES];
				nBytes = inputStream.read(tempBuffer, 0, MAX_READ_BYTES);
				// An end-of-stream read (-1) or a chunk that would overrun the buffer cancels the
				// frame. For example, with 1500 bytes held, a 600-byte read exceeds the 548 free
				// bytes.
				if (nBytes < 0 || nBytes > buffer.length - bufferLength) {
					cancelled = true;
					return new byte[0];
				}
				// Both frame formats accumulate the incoming bytes in the buffer
				System.arraycopy(tempBuffer, 0, buffer, bufferLength,
						nBytes);
				bufferLength += nBytes;
				if (frameProtocol) {
					result = new byte[0];
					try {
						// 'D' 'P' header, block length at bytes 4-5, LRC at byte 11
						int ix = 4;
						int len = 0;
						if (bufferLength >= 6) {
							if ((buffer[0] != 'D') || (buffer[1] != 'P')) {
								cancelled = true;
								return new byte[0];
							}

							int i = 0;
							byte b[] = new byte[2];
							for (; i < b.length; i++) {
								if (cancelled) {
									return new byte[0];
								}
								b[i] = buffer[ix++];
							}
							len = BtUtil.toLength(b);
						}
						// With fewer than 6 bytes, len stays 0 and the 12-byte minimum is unmet,
						// so the loop waits. If toLength gives 20, the frame is taken as 32 bytes.
						if ((bufferLength >= 13) || (len == 0)) {
							len += 12;
							if (bufferLength >= len) {
								result = new byte[len];
								System.arraycopy(buffer, 0, result, 0, result.length);
								BtUtil.logData(result);
								int i;
								int lrc = 0;
								// The check value is the XOR of every frame byte except index 11,
								// and it must equal the byte stored there.
								for (i = 0; i < len; i++) {
									if (i == 11)
										continue;
									lrc ^= result[i];
								}
								byte lrReported = result[11];
								if (lrc != lrReported) {
									cancelled = true;
									return new byte[0];
								}
							}
						}
					} catch (Exception ex) {
						cancelled = true;
						ex.printStackTrace();
						return new byte[0];
					}
					if (result.length > 0) {
						return result;
					}
				} else {
					result = new byte[0];
					try {
						if (bufferLength > 0) {
							if (bufferLength != lastLength) {
								// We had count change
								byte[] snapshot = new byte[bufferLength];
								System.arraycopy(buffer, 0, snapshot, 0,
										bufferLength);
							}
						}
						lastLength = bufferLength;
						if (bufferLength > 3) {// Need at least MFM<len><len><lrc>
							if ((char) buffer[0] != 'M') {
								cancelled = true;
								return new byte[0];
							}
							// Byte 2 is passed as 0..255. An expected length equal to the bytes
							// held returns the frame, a smaller one cancels, and a larger one
							// keeps waiting.
							int bytesCalculated = AppUtils.computeLength(buffer[1], 256,
									buffer[2] < 0 ? buffer[2] + 256
											: buffer[2], 4);
							if (bytesCalculated == bufferLength) {
								result = new byte[bufferLength];
								System.arraycopy(buffer, 0, result, 0,
										bufferLength);
							} else if (bytesCalculated < bufferLength) {
								cancelled = true;
								return new byte[0];
							}
						}
					} catch (Exception ex) {
						ex.printStackTrace();
						result = new byte[0];
						cancelled = true;
						return new byte[0];
					}
					if (cancelled) {
						return new byte[0];
					} else if (result.length > 0) {
						BtUtil.logData(result);
						return result;
					}
				}
			}
			// Every non-empty result has already returned by here, so a cancel yields an empty
			// array.
			if (cancelled) {
				return result;
			}

			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}

		return result;
	}

	@Override
	public void writeData(byte[] sent) {
		// Cleared first so that a failed write leaves readData returning empty.
		awaitingResponse = false;
		try {
			outputStream.write(sent);
			outputStream.flush();
			BtUtil.logData(sent);
			awaitingResponse = true;
		} catch (IOException e) {
		}
	}

}
