/*
 * Collects a request's command code and its body as ordered byte chunks, which sendAndReceive
 * joins into one frame. Strings and payloads get a two-byte length prefix produced by
 * ByteUtils.toBcd4.
 */
package device;

import java.util.ArrayList;
import java.util.List;

public final class Request {
    // Sequence number of the last sent message (0-127, -1 until first use)
    public static int sequence = -1;

    public int command;
    public List<byte[]> chunks = new ArrayList<byte[]>();

    public Request(int command) {
        this.command = command;
    }

    public final void addByte(byte data) {
        byte[] temp = new byte[1];
        temp[0] = data;
        addChunk(temp);
    }

    /**
     * Written big-endian: 0x1234 becomes 0x12, 0x34.
     */
    public final void addShort(short data) {
        byte[] temp = new byte[2];
        temp[0] = (byte) ((data >> 8) & 0xff);
        temp[1] = (byte) ((data) & 0xff);
        addChunk(temp);
    }

    public final void addString(String strdata) {
        // A null result from the conversion still adds a chunk: the prefix for length 0, with no
        // data after it.
        byte[] data = PacketUtils.stringToBytes(strdata);

        byte[] wrap_data;
        if (data != null) {
            wrap_data = new byte[data.length + 2];
            byte tempByte[] = ByteUtils.toBcd4(data.length);
            ByteUtils.copyAll(wrap_data, tempByte, 2);
            ByteUtils.copyBytes(wrap_data, 2, data, 0, data.length);
        } else {
            wrap_data = new byte[2];
            byte tempByte[] = ByteUtils.toBcd4(0);
            ByteUtils.copyAll(wrap_data, tempByte, 2);
        }
        addChunk(wrap_data);
    }

    /**
     * Exactly length bytes follow the prefix. They stay zero when payload_data is null; otherwise
     * payload_data must hold at least length bytes.
     */
    public final void addPayload(byte[] payload_data, int length) {
        byte[] wrap_data;
        wrap_data = new byte[2 + length];
        byte tempByte[] = ByteUtils.toBcd4(length);
        ByteUtils.copyAll(wrap_data, tempByte, 2);
        if (payload_data != null) {
            ByteUtils.copyBytes(wrap_data, 2, payload_data, 0, length);
        }
        this.addChunk(wrap_data);
    }

    /**
     * Null chunks are ignored rather than added.
     */
    public final void addChunk(byte[] chunk) {
        if (chunk != null) {
            chunks.add(chunk);
        }
    }

}
