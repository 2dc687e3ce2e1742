/*
 * Wraps a byte array as a frame laid out as lead byte 0, length at bytes 1 and 2, command at byte
 * 3, header bytes from 4 reached through a +4 offset, payload from byte 9 and an XOR checksum in
 * the last byte. computeMac also folds data into one 8-byte block for BtUtil.encrypt.
 */
package app.bluetooth;

import app.util.BtUtil;

public class ApduFrame
{
    public byte[] bytes = new byte[] {};

    public int length = 0;

    /**
     * Static, so every frame and every computeMac call share this one key.
     */
    public static byte[] key = { 0, 0, 0, 0, 0, 0, 0, 0 };

    public boolean isValid()
    {
        byte cs = computeChecksum();

        if (cs == bytes[bytes.length - 1])
        {
            return true;
        }

        return false;
    }

    public ApduFrame(byte[] b)
    {
        bytes = b;

        length = (bytes.length - 5) + 5;
    }

    public ApduFrame(int length)
    {
        this.length = length;
        // Ten bytes beyond the payload, nine of header and one of checksum; a 4-byte payload gives
        // 14 bytes.
        this.bytes = new byte[length + 1 + 9];

        // set up our sync
        bytes[1] = (byte) 0x00; // 00 -- magic number

        // set up our length
        int newLength = bytes.length - 4;
        // The value stored is bytes.length - 4, for example 10 for a 4-byte payload; a one-byte
        // result goes in byte 2 alone.
        byte[] tmpLen = BtUtil.toLengthBytes(newLength);
        if (tmpLen.length == 1)
        {
            bytes[2] = tmpLen[0];
        }
        else
        {
            bytes[1] = tmpLen[0];
            bytes[2] = tmpLen[1];
        }

        bytes[0] = 0x4d; // 0x4d -- magic number
    }

    public final byte computeChecksum()
    {
        // XORs every byte except the last, so the stored checksum never feeds its own computation.
        byte result = bytes[0];

        for (int i = 1; i < bytes.length - 1; i++)
        {
            byte b = bytes[i];
            result = (byte) (result ^ b);
        }
        return result;
    }

    public void setCommandCode(byte commandCode)
    {
        bytes[3] = commandCode;
    }

    public byte getByte(int p)
    {
        // Index p maps to bytes[p + 4]; reading past the end yields 0 instead of throwing.
        if ((p + 4) < bytes.length)
        {
            return bytes[p + 4];
        }

        return 0;
    }

    public void setPayload(byte[] payload)
    {
        int length = payload.length;

        setByte(3, (byte) 0x00);
        byte[] newLength = BtUtil.toLengthBytes(length);

        if (newLength.length == 1)
            setByte(4, newLength[0]);
        else
        {
            setByte(3, newLength[0]);
            setByte(4, newLength[1]);
        }

        // The payload lands at byte 9, right after the payload length at bytes 7 and 8.
        System.arraycopy(payload, 0, bytes, 9, payload.length);
    }

    public void setByte(int p, byte b)
    {
        bytes[p + 4] = b;
    }

    public static byte[] computeMac(byte[] payload, int length)
    {
        int newSize = length + 1;
        // Pads to the next multiple of 8 strictly above length: length 10 gives 16 bytes, and
        // length 7 also gives 16 because 8 % 8 is 0 and a full block is added.
        int compensation = newSize % 8;
        int additionalSize = 8 - (compensation);
        byte[] tmp = new byte[newSize + additionalSize];

        System.arraycopy(payload, 0, tmp, 0, length);
        for (int i = length; i < tmp.length; ++i)
        {
            tmp[i] = 0;
        }

        byte[] mac = new byte[] { 0, 0, 0, 0, 0, 0, 0, 0 };

        for (int i = 0; i < tmp.length; ++i)
        {
            int j = i % 8;
            mac[j] = (byte) (mac[j] ^ tmp[i]);
        }

        byte[] encrypteddata = BtUtil.encrypt(key, mac);

        return encrypteddata;
    }
}
