/*
 * Wraps one received frame, or a negative CommError code, and reads its fields in order. getStatus
 * decodes the result, and the read methods consume the payload from offset 10 onward, each
 * advancing readOffset for the next call.
 */
package device;

import java.io.UnsupportedEncodingException;

public final class Response {
    public byte[] data;
    /**
     * Frame length when positive, otherwise a CommError code.
     */
    public int resultCode;

    /**
     * 10 skips 'M', 'F', the two length bytes, '/', the two command bytes, the sequence byte and
     * the two status digits at offsets 8-9.
     */
    public int readOffset = 10;

    public Response(byte[] recvByte, int recvLen) {
        data = recvByte;
        resultCode = recvLen;
    }

    public final int getCommand() {
        // Bytes 5 and 6 hold the command big-endian; short or failed results give 0.
        if (resultCode > 7) return (((int) data[5] & 0xff) * 256 + ((int) data[6] & 0xff));

        return 0;
    }

    public final ResultCode getStatus() {
        if (resultCode < 0) {
            if (resultCode == MessageComm.CommError.CONNECTERROR.code) {
                return ResultCode.CONNFAIL;
            } else if (resultCode == MessageComm.CommError.SENDERROR.code) {
                return ResultCode.CONNDISCONNECT;
            } else if (resultCode == MessageComm.CommError.RECVTIMEOUTERROR.code) {
                return ResultCode.TIMEOUT;
            } else if (resultCode == MessageComm.CommError.USERCANCELERROR.code) {
                return ResultCode.CANCEL;
            } else if (resultCode == MessageComm.CommError.DISCONNECTERROR.code) {
                return ResultCode.CONNDISCONNECT;
            } else {
                return ResultCode.OTHERERR;
            }
        }
        else{

            try {
                // The two ASCII digits at offsets 8-9 index ResultCode, so "00" maps to its first
                // constant; a non-digit or an out-of-range index falls back to OTHERERR.
                int code = Integer.parseInt(new String(data, 8, 2));
                return ResultCode.values()[code];
            } catch (Exception e) {
                return ResultCode.OTHERERR;
            }
        }
    }

    public final byte readByte() {
        byte ret = data[readOffset];
        readOffset += 1;
        return ret;
    }

    public final byte[] readBytes(int length) {
        byte[] ret = new byte[length];
        ByteUtils.copyBytes(ret, 0, data, readOffset, length);
        readOffset += length;

        return ret;
    }

    public final byte[] readSizedBytes() {
        byte[] data_length = data;

        int offset = readOffset;

        byte[] ret = new byte[0];

        if (data_length != null && data_length.length >= offset + 2) {
            // The length is two BCD bytes read as four decimal digits: 0x01, 0x20 gives "0120",
            // which is 120 bytes. A digit above 9 fails to parse and yields an empty array.
            String s = String.format("%02x%02x", data[offset], data[offset + 1]);
            try {
                int len = Integer.parseInt(s);
                if (offset + 2 + len <= data_length.length) {
                    ret = new byte[len];
                    ByteUtils.copyBytes(ret, 0, data, offset + 2, len);
                }
            } catch (NumberFormatException ex) {
            }
        }
        // The offset moves past the two length bytes even when the length was unusable and an
        // empty array is returned.
        readOffset += (2 + ret.length);

        return ret;
    }

    public final String readString() {
        byte[] tmp = readSizedBytes();

        int length = tmp.length;
        String ret = "";
        if (length > 0) {
            byte mdata[] = new byte[length];
            ByteUtils.copyBytes(mdata, 0, tmp, 0, length);
            try {
                // Decoded as GBK; an empty field yields "".
                ret = new String(mdata, "GBK");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        return ret;

    }

}
