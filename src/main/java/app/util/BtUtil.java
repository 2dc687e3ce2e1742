/*
 * Static helpers for a Bluetooth card-reader link. Most methods are thin aliases over a few
 * conversions: bytes to upper-case hex, hex back to bytes, and big-endian length fields. Built on
 * these are key helpers that make an RSA public key from hex parts, run raw RSA, triple-DES and
 * DES blocks without padding, and create random session keys, plus pairing calls for a
 * BluetoothDevice.
 */
package app.util;

import android.bluetooth.BluetoothDevice;
import android.util.Log;

import java.math.BigInteger;
import java.security.KeyFactory;
import java.security.SecureRandom;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.RSAPublicKeySpec;
import java.util.Arrays;
import java.util.Hashtable;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Byte, hex and key helpers of the card-reader link: frames travel as bytes, logs and commands as
 * upper-case hex, lengths as big-endian bytes.
 */
public class BtUtil {

    public static final String TAG = "BtUtil";

    public static void initialize() {
        Log.d(TAG, "initialize");
    }

    public static void trace() {
        Log.d(TAG, "trace");
    }

    public static String bytesToHex(byte[] data) {
        // An empty array gives an empty string.
        return bytesToHexRange(data, data.length);
    }

    /**
     * length counts bytes from the start of the array, not hex digits, and a length beyond
     * data.length throws ArrayIndexOutOfBoundsException. Example: {0x0A, 0xFF} with length 2 gives
     * "0AFF".
     */
    public static String bytesToHexRange(byte[] data, int length) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < length; i++) {
            sb.append(String.format("%02X", data[i] & 0xFF));
        }
        return sb.toString();
    }

    public static String toHex(byte[] data) {
        return bytesToHex(data);
    }

    public static String toHex(byte[] data, int length) {
        return bytesToHexRange(data, length);
    }

    public static String bytesToString(byte[] data) {
        return bytesToHex(data);
    }

    public static byte[] hexToBytes(String hex) {
        // Two hex digits make one byte, and an odd-length string drops its last digit; both cases
        // of letters parse. Example: "0aF" gives one byte 0x0A. A non-hex pair throws
        // NumberFormatException.
        byte[] out = new byte[hex.length() / 2];
        for (int i = 0; i < out.length; i++) {
            // parseInt yields 0 to 255, and the byte cast turns 128 to 255 into negative values
            // with the same bits.
            out[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return out;
    }

    public static byte[] stringToBytes(String hex) {
        return hexToBytes(hex);
    }

    /** The text whose characters the hex string encodes. */
    public static String hexToString(String hex) {
        // The bytes are decoded with the platform default charset, which is UTF-8 on Android.
        return new String(hexToBytes(hex));
    }

    /** Big-endian value of the bytes (a one- or two-byte length field). */
    public static int bytesToInt(byte[] data) {
        int value = 0;
        for (byte b : data) {
            // Example: {0x01, 0x2C} gives (1 << 8) | 44 = 300; with more than four bytes the
            // earliest ones are shifted out of the int.
            value = (value << 8) | (b & 0xFF);
        }
        return value;
    }

    public static int parseLength(byte[] data) {
        return bytesToInt(data);
    }

    public static int toLength(byte[] data) {
        return bytesToInt(data);
    }

    /** One byte for values up to 0xFF, else two bytes, high byte first. */
    public static byte[] toLengthBytes(int value) {
        // Example: 255 gives one byte, and 300 gives {0x01, 0x2C}. Values above 0xFFFF keep only
        // their low two bytes, and negative values take the one-byte path.
        if (value <= 0xFF) {
            return new byte[]{(byte) value};
        }
        return new byte[]{(byte) (value >> 8), (byte) value};
    }

    public static byte[] toBytes(int value) {
        return toLengthBytes(value);
    }

    /** Two bytes, low byte first. */
    public static byte[] intToBytes(int value) {
        // The byte order is the reverse of toLengthBytes: 300 gives {0x2C, 0x01}, always as two
        // bytes.
        return new byte[]{(byte) value, (byte) (value >> 8)};
    }

    public static void logPacket(byte[] data) {
        Log.d(TAG, bytesToHex(data));
    }

    public static void logData(byte[] data) {
        Log.d(TAG, bytesToHex(data));
    }

    public static void createBond(BluetoothDevice device) {
        // This only starts pairing; the call returns before pairing has finished.
        device.createBond();
    }

    public static void removeBond(BluetoothDevice device) {
        try {
            // removeBond is not public API, so it is called by reflection; any failure, including
            // a missing method, is only printed.
            device.getClass().getMethod("removeBond").invoke(device);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** The length-prefixed field that follows the card data: the reader's id ("posID"), as hex. */
    public static Hashtable<String, String> parseTagData(int code, byte[] data) {
        Hashtable<String, String> table = new Hashtable<>();
        // Example: data {3, a, b, c, d} gives a, b, c. A length byte larger than what follows is
        // capped at the remaining bytes, and empty data gives an empty id.
        byte[] id = data.length > 0 ? Arrays.copyOfRange(data, 1, 1 + Math.min(data[0] & 0xFF, data.length - 1)) : data;
        table.put("posID", bytesToHex(id));
        return table;
    }

    /** 24 random bytes as hex: a triple-DES session key. */
    public static String randomHexString() {
        byte[] key = new byte[24];
        // A new SecureRandom is made on each call, and the 24 bytes become 48 hex digits.
        new SecureRandom().nextBytes(key);
        return bytesToHex(key);
    }

    public static RSAPublicKey buildRsaPublicKey(String modulusHex, String exponentHex) {
        try {
            // Both parts are read as unsigned hex; a non-hex string ends in a printed exception
            // and a null return.
            RSAPublicKeySpec spec = new RSAPublicKeySpec(new BigInteger(modulusHex, 16), new BigInteger(exponentHex, 16));
            return (RSAPublicKey) KeyFactory.getInstance("RSA").generatePublic(spec);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /** Raw RSA of the hex data (already padded to the modulus length), as hex. */
    public static String rsaEncrypt(RSAPublicKey key, String hexData) throws Exception {
        // With NoPadding the caller supplies the whole block, and the output is as long as the
        // modulus in bytes.
        Cipher cipher = Cipher.getInstance("RSA/ECB/NoPadding");
        cipher.init(Cipher.ENCRYPT_MODE, key);
        return bytesToHex(cipher.doFinal(hexToBytes(hexData)));
    }

    /** Triple-DES (ECB) decryption of hex data with a hex key, as hex. */
    public static String decryptHex(String keyHex, String hexData) throws Exception {
        Cipher cipher = Cipher.getInstance("DESede/ECB/NoPadding");
        // The data has to be a whole number of 8-byte blocks, or doFinal throws.
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(hexToBytes(keyHex), "DESede"));
        return bytesToHex(cipher.doFinal(hexToBytes(hexData)));
    }

    /** DES (ECB) encryption of one block with an 8-byte key. */
    public static byte[] encrypt(byte[] key, byte[] data) {
        try {
            Cipher cipher = Cipher.getInstance("DES/ECB/NoPadding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "DES"));
            // On failure an empty array comes back instead of an exception, so a zero length is
            // how callers see the failure.
            return cipher.doFinal(data);
        } catch (Exception e) {
            e.printStackTrace();
            return new byte[0];
        }
    }
}
