/*
 * Static helpers for byte arrays and hex text: comparing and copying byte ranges, hex encoding and
 * decoding with odd-length padding, four-digit packing, GBK encoding with left padding, hex
 * logging and sleeping. Several helpers catch their own exceptions and return a partial, empty or
 * null result instead of throwing, so callers must check returned lengths and values.
 */
package device;

import android.annotation.SuppressLint;
import android.util.Log;

import java.io.UnsupportedEncodingException;

import app.util2.AppUtils;

@SuppressLint({"DefaultLocale"})
public final class ByteUtils {
    // Compares the first length bytes as signed values, so 0x80 (-128) sorts below 0x01; an index
    // past either array ends the scan and returns 0.
    public static int compareBytes(byte[] a, byte[] b, int length) {
        int result = 0;
        int idx = 0;
        while (idx < length) {
            try {
                byte av = a[idx + 0];
                byte bv = b[idx + 0];
                if (av > bv) {
                    return 1;
                }
                if (av >= bv) {
                    idx++;
                } else {
                    return -1;
                }
            } catch (Exception e) {
                e.printStackTrace();
                return result;
            }
        }
        return result;
    }

    // Clamps length to the room left in both arrays; e.g. copying 10 bytes into a 6-byte dst at
    // position 2 copies 4 and returns 4. A position past an array's end gives a negative count and
    // copies nothing.
    public static int copyBytes(byte[] dst, int dst_pos, byte[] src, int src_pos, int length) {
        int len = length;
        try {
            if (len > dst.length - dst_pos) {
                len = dst.length - dst_pos;
            }
            if (len > src.length - src_pos) {
                len = src.length - src_pos;
            }
            for (int i = 0; i < len; i++) {
                dst[i + dst_pos] = src[i + src_pos];
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return len;
    }

    public static int copyAll(byte[] dst, byte[] src, int length) {
        return copyBytes(dst, 0, src, 0, length);
    }

    // Prepends padStr until the GBK byte length reaches at least 12; e.g. "123" with "0" gives
    // "000000000123". Longer inputs come back unchanged. padStr must be non-empty, since an empty
    // one has no GBK bytes.
    public static String padToLength(String s, String padStr) {
        byte[] sb = toGbkBytes(s);
        int len = sb == null ? 0 : sb.length;
        int bits = 12;
        int plen = toGbkBytes(padStr).length;
        String out = s;
        while (len < bits) {
            out = AppUtils.concat(padStr, out);
            len += plen;
            bits = 12;
        }
        return out;
    }

    public static String bytesToHex(byte[] data) {
        if (data == null) {
            return "";
        }
        return bytesToHexWithLength(data, data.length * 2);
    }

    // Encodes (length + 1) / 2 bytes, then trims to length characters, so an odd length drops the
    // last nibble: {0x12, 0x34} with length 3 gives "123".
    public static String bytesToHexWithLength(byte[] data, int length) {
        int byteLen = (length + 1) / 2;
        String result = "";
        for (int i = 0; i < byteLen; i++) {
            int v = data[i] & 255;
            String hex = Integer.toHexString(v).toUpperCase();
            StringBuilder builder;
            // A one-digit value gets a leading "0", e.g. 0x0A becomes "0A".
            if (hex.length() == 1) {
                builder = AppUtils.builderFrom(result);
                result = "0";
            } else {
                builder = new StringBuilder();
            }
            result = AppUtils.appendAll(builder, result, hex);
        }
        return substringSafe(result, 0, length + 0);
    }

    public static void sleepMillis(long milliseconds) {
        try {
            Thread.sleep(milliseconds);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    public static void logHex(String tag, String tag2, byte[] buffer, int bufferLen) {
        String msg = AppUtils.concat(tag2, " ");
        for (int i = 0; i < bufferLen; i++) {
            // Signed bytes are shifted into 0..255 and padded to two uppercase digits, joined
            // without separators.
            int iNum = buffer[i];
            if (iNum < 0) {
                iNum += 256;
            }
            String hexStr = Integer.toHexString(iNum).toUpperCase();
            if (iNum < 16) {
                hexStr = "0".concat(String.valueOf(hexStr));
            }
            msg = AppUtils.concat(msg, hexStr);
        }
        if (msg != null) {
            Log.i(tag, msg);
        }
    }

    // Values under four digits are zero-padded, e.g. 7 gives "0007" and bytes {0x00, 0x07}. With
    // more digits only the first four are packed, e.g. 12345 gives {0x12, 0x34}.
    public static byte[] toBcd4(int value) {
        String text = String.valueOf(value);
        if (text.length() < 4) {
            text = String.format("%04d", Integer.valueOf(value));
        }
        return hexToBytesWithPad(text, 4, 1);
    }

    public static byte[] hexToBytes(String input) {
        return hexToBytesWithPad(input, input.length(), 0);
    }

    public static byte[] hexSliceToBytes(String text, int offset, int length) {
        return hexToBytesWithPad(substringSafe(text, offset, offset + length), length, 0);
    }

    public static byte[] hexToBytesWithPad(String input, int expectedHexLength, int padLeft) {
        String padded = input;
        // An odd hex length gets a zero on the left or the right; e.g. "ABC" becomes {0x0A, 0xBC}
        // with padLeft 1 and {0xAB, 0xC0} otherwise.
        if (expectedHexLength % 2 == 1) {
            if (padLeft == 1) {
                padded = "0".concat(String.valueOf(padded));
            } else {
                padded = AppUtils.concat(padded, "0");
            }
        }
        // Equals (expectedHexLength + 1) / 2. Pairs beyond that size, or that fail to parse, are
        // logged and skipped, leaving that byte 0.
        int newlen = (expectedHexLength + 1) / 2 * 2 / 2;
        byte[] data = new byte[newlen];
        for (int i = 0; i < padded.length(); i += 2) {
            try {
                String name = "0x" + substringSafe(padded, i, i + 2);
                data[i / 2] = Integer.decode(name).byteValue();
            } catch (Exception e) {
                Log.v("error", "asc2hex error");
            }
        }
        return data;
    }

    public static String substringSafe(String text, int start, int end) {
        String result = "";
        try {
            // A negative end takes the rest of the string; any out-of-range index yields an empty
            // string.
            if (end >= 0) {
                result = text.substring(start, end);
            } else {
                result = text.substring(start);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public static byte[] toGbkBytes(String input) {
        byte[] bytes = null;
        // An empty string returns null rather than an empty array.
        if (input.length() > 0) {
            try {
                bytes = input.getBytes("GBK");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        return bytes;
    }
}
