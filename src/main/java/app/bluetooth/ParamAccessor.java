/*
 * Reads and writes device parameter segments over a BaseAdapter in three steps. A 0x90 command
 * opens the segment with a mode, a segment code and a length, 0xA1 or 0xA0 commands then move the
 * data in chunks, and a 0x91 command closes the segment. Every step waits for a reply and stops at
 * the first one that isResponseOk rejects. Shared fields carry state between the steps: count
 * takes the number decoded from the open reply, and data collects the bytes read, as hex.
 */
package app.bluetooth;

import app.util2.AppUtils;
import app.util2.DeviceAppUtils;
import app.util.BtUtil;

public class ParamAccessor
{
	public enum ParamSegment
	{
		/**
		 * Wire codes are EMV_APP 00, EMV_CAPK 01, CUSTOM1 02 and CUSTOM2 03, each sent after the
		 * mode byte.
		 */
		CUSTOM_PARAM_SEG_CUSTOM1, CUSTOM_PARAM_SEG_CUSTOM2, CUSTOM_PARAM_SEG_EMV_APP, CUSTOM_PARAM_SEG_EMV_CAPK
	}

	public enum AccessMode
	{
		READ, WRITE
	}

	public AdapterController reader = null;
	public String data = "";
	public int count = 0;

	public ParamAccessor(AdapterController r)
	{
		reader = r;
	}

	public boolean readParam(BaseAdapter adapter, ParamSegment seg, int startIndex, int length)
	{
		// Reset before selectSegment sets it, so a failed open leaves count at 0.
		count = 0;
		boolean res = false;
		res = selectSegment(adapter, AccessMode.READ, seg, length);
		if (res == false)
		{
			return res;
		}

		// For the two EMV segments, the size the device reports replaces the caller's length.
		if ((seg == ParamSegment.CUSTOM_PARAM_SEG_EMV_APP) || (seg == ParamSegment.CUSTOM_PARAM_SEG_EMV_CAPK))
		{
			length = count;
		}

		int len = length;
		int dataIndex = startIndex;
		data = "";
		while (len > 0)
		{
			// The command text is the chunk index and then the chunk length, each split into bytes
			// with the highest first.
			String cmd = BtUtil.bytesToHex(BtUtil.toLengthBytes(dataIndex >> 24));
			cmd = AppUtils.encodeWithByte((dataIndex >> 16) & 0xFF, AppUtils.newBuilder(cmd));
			cmd = AppUtils.encodeWithByte((dataIndex >> 8) & 0xFF, AppUtils.newBuilder(cmd));
			cmd = AppUtils.encodeWithByte((dataIndex >> 0) & 0xFF, AppUtils.newBuilder(cmd));
			// Chunks hold at most 128 bytes: length 300 reads 128 at startIndex, 128 at startIndex
			// + 128, then 44 at startIndex + 256.
			int packLen = (len > 128) ? 128 : len;
			cmd = AppUtils.encodeWithByte((packLen >> 8) & 0xFF, AppUtils.newBuilder(cmd));
			cmd = AppUtils.newBuilder(cmd).append(BtUtil.bytesToHex(BtUtil.toLengthBytes(packLen & 0xFF))).toString();

			DeviceAppUtils.sendCommand(0x16, 0xA1, 10, BtUtil.hexToBytes(cmd), adapter);

			ResponseFrame responseFrame = adapter.receivePacket(10);
			res = reader.isResponseOk(responseFrame);
			if (res == false)
			{
				break;
			}

			len -= packLen;
			dataIndex += packLen;
			// Appends only the getLength() payload bytes of each reply, as hex.
			data += BtUtil.bytesToHex(responseFrame.readBytes(0, responseFrame.getLength()));
		}
		// A failed chunk returns false without closing the segment and without notifying.
		if (!res)return res;

		res = sendSegmentSelect(adapter, AccessMode.READ, seg);
		if (!res)return res;

		// Reached only when every chunk and the close succeeded, so res is true here.
		reader.notifyResult(res ,data);

		return res;
	}

	public boolean writeParam(BaseAdapter adapter, ParamSegment seg, int startIndex, String data)
	{
		boolean res = false;
		// data is hex text with two characters per byte, so half its length is the byte count.
		res = selectSegment(adapter, AccessMode.WRITE, seg, data.length() / 2);
		if (res == false)
		{
			return res;
		}

		int len = data.length() / 2;
		int dataIndex = startIndex;
		int dataOffset = 0;
		byte[] dataBuf = BtUtil.hexToBytes(data);
		while (len > 0)
		{
			String packetHex = BtUtil.bytesToHex(BtUtil.toLengthBytes(dataIndex >> 24));
			packetHex = AppUtils.encodeWithByte((dataIndex >> 16) & 0xFF, AppUtils.newBuilder(packetHex));
			packetHex = AppUtils.encodeWithByte((dataIndex >> 8) & 0xFF, AppUtils.newBuilder(packetHex));
			packetHex = AppUtils.encodeWithByte((dataIndex >> 0) & 0xFF, AppUtils.newBuilder(packetHex));
			// Write chunks hold at most 100 bytes: 250 bytes go as 100, 100 and 50, with
			// dataOffset and dataIndex advancing together.
			int packLen = len > 100 ? 100 : len;
			packetHex = AppUtils.encodeWithByte((packLen >> 8) & 0xFF, AppUtils.newBuilder(packetHex));
			packetHex = AppUtils.encodeWithByte((packLen >> 0) & 0xFF, AppUtils.newBuilder(packetHex));

			byte[] buffer = new byte[packLen];
			System.arraycopy(dataBuf, dataOffset, buffer, 0, packLen);

			// The chunk's bytes follow the six header bytes in the same hex string.
			packetHex = packetHex + BtUtil.bytesToHex(buffer);
			
			DeviceAppUtils.sendCommand(0x16, 0xA0, 10, BtUtil.hexToBytes(packetHex), adapter);

			ResponseFrame responseFrame = adapter.receivePacket(10);
			res = reader.isResponseOk(responseFrame);
			if (res == false)
			{
				break;
			}

			len -= packLen;
			dataIndex += packLen;
			dataOffset += packLen;
		}
		if (res == false)
		{
			return false;
		}

		// Unlike readParam, a successful write reports nothing through notifyResult.
		res = sendSegmentSelect(adapter, AccessMode.WRITE, seg);
		if (res == false)
		{
			return false;
		}

		return true;
	}

	/**
	 * Closes an open segment with 0x91, sending the mode and segment codes but no length.
	 */
	public final boolean sendSegmentSelect(BaseAdapter adapter, AccessMode mode, ParamSegment segment)
	{
		String cmdData = "";

		cmdData += ((mode == AccessMode.READ) ? "00" : "01");

		if (segment == ParamSegment.CUSTOM_PARAM_SEG_EMV_APP)
		{
			cmdData = AppUtils.appendSegment(cmdData, "00");
		}
		else if (segment == ParamSegment.CUSTOM_PARAM_SEG_EMV_CAPK)
		{
			cmdData = AppUtils.appendSegment(cmdData, "01");
		}
		else if (segment == ParamSegment.CUSTOM_PARAM_SEG_CUSTOM1)
		{
			cmdData = AppUtils.appendSegment(cmdData, "02");
		}
		else if (segment == ParamSegment.CUSTOM_PARAM_SEG_CUSTOM2)
		{
			cmdData = AppUtils.appendSegment(cmdData, "03");
		}

		DeviceAppUtils.sendCommand(0x16, 0x91, 10, BtUtil.hexToBytes(cmdData), adapter);

		ResponseFrame responseFrame = adapter.receivePacket(10);
		boolean res = reader.isResponseOk(responseFrame);
		if (res == false)
		{
			return false;
		}
		return true;
	}

	public final boolean selectSegment(BaseAdapter adapter, AccessMode mode, ParamSegment segment, int length)
	{
		String cmdData = "";

		cmdData += ((mode == AccessMode.READ) ? "00" : "01");

		if (segment == ParamSegment.CUSTOM_PARAM_SEG_EMV_APP)
		{
			cmdData = AppUtils.appendSegment(cmdData, "00");
		}
		else if (segment == ParamSegment.CUSTOM_PARAM_SEG_EMV_CAPK)
		{
			cmdData = AppUtils.appendSegment(cmdData, "01");
		}
		else if (segment == ParamSegment.CUSTOM_PARAM_SEG_CUSTOM1)
		{
			cmdData = AppUtils.appendSegment(cmdData, "02");
		}
		else if (segment == ParamSegment.CUSTOM_PARAM_SEG_CUSTOM2)
		{
			cmdData = AppUtils.appendSegment(cmdData, "03");
		}

		// The length is appended as four bytes, highest first, followed by a trailing 10.
		cmdData = AppUtils.encodeWithByte(length >> 24, AppUtils.newBuilder(cmdData));
		cmdData = AppUtils.encodeWithByte((length >> 16) & 0xFF, AppUtils.newBuilder(cmdData));
		cmdData = AppUtils.encodeWithByte((length >> 8) & 0xFF, AppUtils.newBuilder(cmdData));
		cmdData = AppUtils.encodeWithByte((length >> 0) & 0xFF, AppUtils.newBuilder(cmdData));
		cmdData += "10";

		DeviceAppUtils.sendCommand(0x16, 0x90, 10, BtUtil.hexToBytes(cmdData), adapter);

		ResponseFrame responseFrame = adapter.receivePacket(10);
		boolean res = reader.isResponseOk(responseFrame);
		if (res == false)
		{
			return false;
		}

		byte[] respData = responseFrame.readBytes(0, responseFrame.getLength());
		String respStr = BtUtil.bytesToHex(respData);
		
		// Decodes the whole reply payload into count, which readParam uses for the EMV segments.
		count = BtUtil.bytesToInt( respData );
		
		return true;
	}
}
