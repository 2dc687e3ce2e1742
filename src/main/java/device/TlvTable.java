/*
 * Holds values keyed by a one-byte tag and reads them as int, boolean, text or hex using a
 * DataField's tag. A missing tag gives 0, false or null.
 */
package device;

import device.CardReadResult.DataField;

import java.util.HashMap;

public class TlvTable extends ResponseBase {
    public HashMap<Byte, byte[]> table = new HashMap<Byte, byte[]>();


    public final int readInt(DataField itemID) {
        byte[] valueByte = getValue(itemID.value);

        if (valueByte != null) {
            return bytesToInt(valueByte, 0, valueByte.length);
        } else {
            return 0;
        }
    }

    public final boolean readBool(DataField itemID) {
        byte[] valueByte = getValue(itemID.value);

        int value = 0;
        // Only a value equal to exactly 1 reads as true, so both 0x01 and 0x00 0x01 count.
        if (valueByte != null) value = bytesToInt(valueByte, 0, valueByte.length);
        return (value == 1);
    }

    public final String readString(DataField itemID) {
        // Decodes with the platform's default charset.
        if (getValue(itemID.value) != null) return new String(getValue(itemID.value));
        return null;
    }

    public final String readHex(DataField itemID) {
        byte[] temArray = getValue(itemID.value);
        if (temArray != null) {
            return ByteUtils.bytesToHexWithLength(temArray, temArray.length * 2);
        }
        return null;
    }

    public final byte[] getValue(byte value) {
        if (table.containsKey(value)) {
            return table.get(value);
        } else {
            return null;
        }
    }

    /**
     * Reads big-endian and unsigned: {0x01, 0x02} gives 258. With more than four bytes, the high
     * bytes are shifted out of the int.
     */
    public static int bytesToInt(byte[] b, int start, int len) {
        int v = 0;

        for (int i = 0; i < len; i++) {
            v = v * 256 + (b[i + start] & 0xff);
        }

        return v;
    }
}
