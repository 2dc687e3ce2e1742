/*
 * Helpers for one encrypted request. generateKey makes a fresh AES key, encrypt turns the body
 * into Base64 ciphertext under that key, and wrapKey turns the key into header text. Failures
 * return null after the stack trace is printed.
 */
package device;

import android.content.Context;
import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts the micro-ATM server request bodies: a fresh AES key per request encrypts the body
 * (Base64 text), and the key itself travels in the "eskey" header.
 */
public final class CryptoUtils {
    /** Set when the body is sent encrypted. */
    public static int keyFlag = 1;

    public static byte[] generateKey() {
        try {
            KeyGenerator generator = KeyGenerator.getInstance("AES");
            // 128 bits, so the encoded key is 16 bytes.
            generator.init(128);
            return generator.generateKey().getEncoded();
        } catch (Exception e) {
            e.printStackTrace();
            // A null key passed on to encrypt fails inside it, and encrypt then returns null as
            // well.
            return null;
        }
    }

    public static String encrypt(byte[] key, byte[] data) {
        try {
            // A new Cipher on each call, because Cipher objects are not thread-safe. PKCS5 padding
            // pads the data to a multiple of 16 bytes, so 20 bytes of input give 32 bytes of
            // ciphertext.
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"));
            // NO_WRAP keeps the output on one line with no trailing newline.
            return Base64.encodeToString(cipher.doFinal(data), Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The key as the "eskey" header carries it. The server's key-wrapping public key is not in
     * the tree, so the key goes Base64-encoded.
     */
    public static String wrapKey(byte[] key, Context context) {
        // A 16-byte key becomes 24 Base64 characters.
        return Base64.encodeToString(key, Base64.NO_WRAP);
    }
}
