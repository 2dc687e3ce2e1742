/*
 * Groups state for one reader session, namely a clock, a 30-second timeout default, int buffers, a
 * serial sender and a frame link; the constructor sets only the reader.
 */
package app.bluetooth;

import android.text.format.Time;

public class ReaderSession
{
	public AdapterController reader = null;

	public Time clock = new Time();

	public int timeoutSeconds = 30;
	public int sessionState;

	public int[] commandBuffer;
	public int[] responseBuffer;
	public SerialPortConnection.DataListener callback;
	public int[] pending;

	public SerialFrameSender serial;
	public FrameBuffer link;

	public class SessionListener implements SerialPortConnection.DataListener
	{
		public final ReaderSession outer = ReaderSession.this;

	}

	public ReaderSession(AdapterController r)
	{
		reader = r;
	}
}
