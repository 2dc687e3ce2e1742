/*
 * A serial-port adapter that opens the port at 115200 baud. A background thread copies each
 * received byte, as a value from 0 to 255, into the buffer reached through the listener's
 * outer.link. getInstance creates one shared instance. start2 must succeed before any data
 * arrives. stop interrupts the thread, closes the port and streams, and clears opened so that
 * start2 can reopen.
 */
package app.bluetooth;

import android_serialport_sdk.DspSerialPort;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.InvalidParameterException;

public class SerialPortConnection extends BaseAdapter{
	public static SerialPortConnection instance;
	public static SerialPortConnection getInstance(){
		if(instance==null){
			instance = new SerialPortConnection();
		}
		return instance;
	}

	public boolean opened = false;
	public DataListener listener;
	public interface DataListener {
	}

	public OutputStream outputStream;
	public InputStream inputStream;
	public DspSerialPort port;
	public ReadThread  readThread;
	public boolean closing;
	public String portName = "/dev/ttyS3";
	public class ReadThread extends Thread {
		@Override
		public void run() {
			super.run();
			// The loop ends on interrupt, a null input stream or an IOException from read.
			while (!isInterrupted()) {
				try {
					int size;

					byte[] buffers = new byte[64];
					InputStream inputStreams = inputStream;
					if(inputStreams==null) return;
					size = inputStreams.read(buffers);					
					if(size>0){
						// With no listener, bytes are read and discarded. The listener must be a
						// ReaderSession.SessionListener, or the cast throws.
						if (listener != null) {
							// Store the received bytes as unsigned values in the frame buffer
							for(int i=0; i<size; ++i) {
								int b = buffers[i]&0xFF;
								if(-1<b)
									if(b > 127)
										b = (b | 0x80);
								((ReaderSession.SessionListener) listener).outer.link.buffer.add(b);
							}							
						}						
					}
				} catch (IOException e) {
				e.printStackTrace();
				break;
			    }
			}
		}
	}	


	@Override
	public boolean start2() {
		// Calling again while open returns true without reopening.
		if(opened)
			return opened;
			
		String portName = this.portName;
		try {
			port  = SerialPortApp.openSerialPort(portName, 115200);
			outputStream = port.getOutputStream();
			inputStream = port.getInputStream();
			readThread = new ReadThread();
			readThread.start();
		} catch (SecurityException e) {
			return false;
		} catch (IOException e) {
			return false;
		} catch (InvalidParameterException e) {
			return false;
		}
		opened = true;
		return true;
		
	}

	@Override
	public void stop() {
		closing = true;
		if(readThread!=null)
			readThread.interrupt();
		if(SerialPortApp.serialPort!=null){
			SerialPortApp.serialPort.close();
			SerialPortApp.serialPort = null;
		}
			
		port =null;
		// Close failures are ignored, so opened is still cleared.
		try {
		if(outputStream!=null)
			outputStream.close();
		if(inputStream!=null)
			inputStream.close();
		} catch (IOException e) {}
		opened = false;
}

	@Override
	public void writeData(byte[] data) {
	}

	@Override
	public byte[] readData() {
		return null;
	}

	@Override
	public void release() {
		stop();
	}

	public boolean isWaiting() {
		return false;
	}

	public String getLastError() {
		return null;
	}

	@Override
	public void setDeviceName(String portName) {
		this.portName = portName;
	}

	@Override
	public boolean isOpen() {
		return opened;
	}

	@Override
	public String getDeviceName() {
		return portName;
	}
}
