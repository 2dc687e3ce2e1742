package device;

import java.security.MessageDigest;
import java.security.Security;

public final class HashUtil {

    /**
     * Registers a security provider on every call before hashing. Returns null instead of throwing
     * when hashing fails, so callers must check for null.
     */
    public static byte[] sha256(byte[] bArr) {
        Security.addProvider(new k.b.c.a.a_2());
        try {
            MessageDigest instance = MessageDigest.getInstance("SHA-256");
            instance.reset();
            return instance.digest(bArr);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
