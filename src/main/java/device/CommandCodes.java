/*
 * Holds 24 public static byte arrays, five of one byte and nineteen of two, as fixed values for
 * use elsewhere.
 */
package device;

/**
 * The fields are not final and each holds one shared array, so every caller sees the same
 * instance.
 */
public final class CommandCodes {
    /**
     * Values above 127 need the (byte) cast and are stored as negative bytes, so 159 reads back as
     * -97; mask with 0xFF to get the written number.
     */
    public static byte[] cmdVariant01 = new byte[]{(byte) 159, (byte) 38};
    public static byte[] cmdVariant02 = new byte[]{(byte) 130};
    public static byte[] cmdVariant03 = new byte[]{(byte) 159, (byte) 54};
    public static byte[] cmdVariant04 = new byte[]{(byte) 159, (byte) 7};
    public static byte[] cmdVariant05 = new byte[]{(byte) 159, (byte) 39};
    public static byte[] cmdVariant06 = new byte[]{(byte) 132};
    public static byte[] cmdVariant07 = new byte[]{(byte) 159, (byte) 16};
    public static byte[] cmdVariant08 = new byte[]{(byte) 159, (byte) 2};
    public static byte[] cmdVariant09 = new byte[]{(byte) 159, (byte) 3};
    public static byte[] cmdVariant10 = new byte[]{(byte) 159, (byte) 6};
    public static byte[] cmdVariant11 = new byte[]{(byte) 159, (byte) 9};
    public static byte[] cmdVariant12 = new byte[]{(byte) 159, (byte) 52};
    public static byte[] cmdVariant13 = new byte[]{(byte) 159, (byte) 30};
    public static byte[] cmdVariant14 = new byte[]{(byte) 159, (byte) 51};
    public static byte[] cmdVariant15 = new byte[]{(byte) 159, (byte) 26};
    public static byte[] cmdVariant16 = new byte[]{(byte) 159, (byte) 53};
    public static byte[] cmdVariant17 = new byte[]{(byte) 149};
    public static byte[] cmdVariant18 = new byte[]{(byte) 95, (byte) 42};
    public static byte[] cmdVariant19 = new byte[]{(byte) 154};
    public static byte[] cmdVariant20 = new byte[]{(byte) 159, (byte) 65};
    public static byte[] cmdVariant21 = new byte[]{(byte) 156};
    public static byte[] cmdVariant22 = new byte[]{(byte) 159, (byte) 55};
    public static byte[] cmdVariant23 = new byte[]{(byte) 223, (byte) 49};
    public static byte[] cmdVariant24 = new byte[]{(byte) 159, (byte) 99};
}
