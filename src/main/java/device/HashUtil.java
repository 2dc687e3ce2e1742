/*
 * Computes a SHA-256 digest. It registers the BouncyCastle provider on each call and returns null
 * instead of throwing if the digest fails.
 */
package device;

import java.security.MessageDigest;
import java.security.Security;

import org.bouncycastle.jce.provider.BouncyCastleProvider;

public final class HashUtil {

    public static byte[] sha256(byte[] data) {
        Security.addProvider(new BouncyCastleProvider());
        try {
            MessageDigest instance = MessageDigest.getInstance("SHA-256");
            instance.reset();
            return instance.digest(data);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
