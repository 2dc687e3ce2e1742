/*
 * Encrypts or decrypts 8-byte DES blocks through the JCE. generateSubKeys wraps the key so crypt
 * can take it from index 0, and the key length picks single or triple DES.
 */
package app.payment;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * DES on one 8-byte block. The JCE cipher derives the round keys itself, so the "sub keys" kept
 * by DesCipher are the key bytes; a 16 or 24 byte key is used as triple DES.
 */
public final class DesUtil {

    public static byte[][] generateSubKeys(byte[] key) {
        return new byte[][]{key};
    }

    /** mode "D..." (decrypt) or anything else (encrypt). */
    public static byte[] crypt(byte[] block, byte[][] subKeys, String mode) throws Exception {
        byte[] key = subKeys[0];
        String algorithm = key.length == 8 ? "DES" : "DESede";
        byte[] fullKey = key;
        // A 16-byte key K1K2 is extended to 24 bytes K1K2K1 by copying its first 8 bytes to the
        // end. A 24-byte key is used unchanged.
        if (key.length == 16) {
            fullKey = new byte[24];
            System.arraycopy(key, 0, fullKey, 0, 16);
            System.arraycopy(key, 0, fullKey, 16, 8);
        }
        // ECB without padding needs the input length to be a multiple of 8, or doFinal throws. A
        // 16-byte input is handled as two independent blocks.
        Cipher cipher = Cipher.getInstance(algorithm + "/ECB/NoPadding");
        boolean decrypt = mode != null && mode.toUpperCase().startsWith("D");
        cipher.init(decrypt ? Cipher.DECRYPT_MODE : Cipher.ENCRYPT_MODE, new SecretKeySpec(fullKey, algorithm));
        return cipher.doFinal(block);
    }
}
