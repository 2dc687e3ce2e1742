/*
 * Holds one constant set to zero; its static initializer also builds two strings and keeps
 * neither.
 */
package device;

public final class BufferConstants {
    public static final int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0;
        new String(PacketUtils.bytesToChars(PacketUtils.hexToBytes("AAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAA")));
        new String(PacketUtils.bytesToChars(PacketUtils.hexToBytes("AAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAA")));
    }
}
