/*
 * Base64-encodes bytes with NO_WRAP, so the text has no line breaks and fits on one header line.
 */
package lib.crypto.util.codec;

import android.util.Base64;

/** Base64 text of binary data (e.g. a digest sent in a header). */
public class TextEncoder {

    public static byte[] encode(byte[] data) {
        return Base64.encode(data, Base64.NO_WRAP);
    }
}
