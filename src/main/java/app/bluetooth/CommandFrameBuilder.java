/*
 * Fills an ApduFrame from a command code, three header bytes and a payload, then stores its XOR
 * checksum; constructors without a command use 33.
 */
package app.bluetooth;

public class CommandFrameBuilder
{
	public ApduFrame frame = null;

	public final void buildFrame(int command, int chn, int idx1, int idx2, byte[] payload)
	{
		frame = new ApduFrame(payload.length);
		frame.setCommandCode((byte) command);
		// setByte adds 4, so chn, idx1 and idx2 go to bytes 4, 5 and 6.
		frame.setByte(0, (byte) chn);
		frame.setByte(1, (byte) idx1);
		frame.setByte(2, (byte) idx2);

		frame.setPayload(payload);

		// Has to follow every other write, because the checksum covers all bytes before the last
		// one.
		byte lrc = frame.computeChecksum();

		// the checksum goes into the last byte of the frame
		frame.setByte(frame.bytes.length - 5, lrc);
	}

	public CommandFrameBuilder(int chn, int idx1, int idx2, byte[] payload)
	{
		buildFrame(33, chn, idx1, idx2, payload);
	}

	public CommandFrameBuilder(int chn, int idx1, int idx2)
	{
		buildFrame(33, chn, idx1, idx2, new byte[0]);
	}

	public CommandFrameBuilder(int command, int chn, int idx1, int idx2)
	{
		buildFrame(command, chn, idx1, idx2, new byte[0]);
	}

}
