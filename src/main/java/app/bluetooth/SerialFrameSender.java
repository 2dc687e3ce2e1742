/*
 * Writes int command frames byte by byte to an OutputStream and polls a FrameBuffer for the
 * matching reply. transceive stamps a rolling sequence number into each command. The status
 * helpers and waitForAck build on transceive by testing the first value of the reply.
 */
package app.bluetooth;

import android.annotation.SuppressLint;
import android.text.format.Time;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Objects;

@SuppressLint("NewApi")
public class SerialFrameSender
{

	// members
	public OutputStream output = null;
	public FrameBuffer link = null;
	public Time clock = new Time();
	public int commandStartSecond;
	public int waitStartSecond;
	/**
	 * Starts at 0x10 and grows by one on each transceive; only its low 8 bits are sent.
	 */
	public int sequenceNumber = 0x10;
	public int retryLimit = 0x10;

	public SerialFrameSender(FrameBuffer buffer, OutputStream stream)
	{
		output = stream;
		link = buffer;
	}

	public int[] receivePayload()
	{
		int[] command = CommandBytes.readStatusFrame;

		int[] result = transceive(command);
		// Needs a lead value of 0x02 and at least one value after it; a timed-out call returns
		// zeros and so gives an empty array.
		if ((result[0] == 0x02) && (result.length != 1))
		{
			// remove command byte
			int[] value = new int[result.length - 1];
			System.arraycopy(result, 1, value, 0, value.length);

			return value;
		}
		else
		{
			return new int[0];
		}
	}

	public boolean checkStatus()
	{
		return checkResult(false);
	}

	public boolean checkResult(boolean longWait)
	{
		int[] status = null;
		if (longWait)
		{
			status = transceive(CommandBytes.selectFileFrame);
		}
		else
		{
			status = transceive(CommandBytes.selectFrame);
		}

		boolean result = false;
		// Only a first value of 0x33 counts as success.
		if (status[0] == 0x33)
			result = true;

		return result;
	}

	public final synchronized int[] transceive(int... command)
	{
		// Returned unchanged, as three zeros, when no frame arrives or the write fails.
		int[] result = new int[3];

		// now send the data
		clock.setToNow();
		commandStartSecond = clock.second;

		try
		{
			// Overwrites index 3 of the caller's array and records it in link.frameCount, so that
			// findFrame can match the reply.
			command[3] = sequenceNumber & 0xFF;
			link.frameCount = command[3];
			sequenceNumber++;
			for (int i = 0; i < command.length; i++)
			{
				output.write(command[i]);
				String h = " " + Integer.toHexString(command[i]);
			}

			while (true)
			{
				// check to see if we got a response
				if (link.findFrame(link.frameCount & 0xFF, command[7]) > 0)
				{
					// get the bytes from the frame
					result = link.extractPayload();
					Objects.requireNonNull(link);
					break;
				}

				clock.setToNow();
				int second = clock.second;
				// Seconds wrap at 60: a start of 58 and a current 3 become 63 - 58 = 5, which is
				// not yet over the limit.
				if (second < commandStartSecond)
					second += 60;

				if ((second - commandStartSecond) > 5)
				{
					// timed out
					Objects.requireNonNull(link);
					break;
				}

				try
				{
					Thread.sleep(50);
				}
				catch (Exception ex)
				{
					ex.printStackTrace();
				}

			}
		}
		catch (IOException ex)
		{
			ex.printStackTrace();
		}

		return result;
	}

	public boolean waitForAck()
	{
		boolean quit = false;
		clock.setToNow();
		waitStartSecond = clock.second;

		while (!quit)
		{
			// Each checkStatus call can itself wait in transceive until the second count differs
			// by more than 5.
			if (checkStatus() == true)
				return true;

			try
			{
				Thread.sleep(5);
			}
			catch (Exception ex)
			{
				ex.printStackTrace();
			}

			clock.setToNow();
			int second = clock.second;
			if (second < waitStartSecond)
				second += 60;

			if ((second - waitStartSecond) > 10)
			{
				// timed out
				quit = true;
				return false;
			}

		}

		return false;
	}
}
