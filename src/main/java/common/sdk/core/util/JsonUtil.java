/*
 * Small static helpers for the device client: emptiness checks on strings, a JSON-object test,
 * date formatting, reading the Wi-Fi MAC address and turning a JSON stream into an object with
 * Gson. The methods share no state apart from the one Gson instance.
 */
package common.sdk.core.util;

import android.content.Context;

import com.google.gson.Gson;

import org.json.JSONObject;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.NetworkInterface;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;

/**
 * String, date and JSON helpers of the micro-ATM device client.
 */
public class JsonUtil {

    /**
     * A single Gson instance is shared by every parse; Gson instances are thread-safe.
     */
    public static final Gson gson = new Gson();

    public static boolean isNotEmpty(String s) {
        return s != null && !s.isEmpty();
    }

    public static boolean isNotBlank(String s) {
        // Unlike isNotEmpty, this trims first, so "  " gives true from isNotEmpty but false here.
        return s != null && !s.trim().isEmpty();
    }

    /** True when the text is a JSON object. */
    public static boolean isValid(String s) {
        try {
            // Text that is not an object, such as "[1]" or plain words, throws. Every exception is
            // caught, so any unparsable input gives false.
            new JSONObject(s);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public static String formatDate(Date date, String pattern) {
        // A new formatter on each call, because SimpleDateFormat is not thread-safe. The English
        // locale keeps month and day names the same on every device.
        return new SimpleDateFormat(pattern, Locale.ENGLISH).format(date);
    }

    /** MAC address of the Wi-Fi interface ("" when the device gives none). */
    public static String getDeviceMac(Context context) {
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                byte[] mac = ni.getHardwareAddress();
                if (mac != null && ni.getName().equalsIgnoreCase("wlan0")) {
                    StringBuilder sb = new StringBuilder();
                    for (byte b : mac) {
                        // %02X on a byte gives two uppercase hex digits, negative bytes included,
                        // so the bytes 0x0A and 0xFF produce "0A:FF".
                        sb.append(sb.length() > 0 ? ":" : "").append(String.format("%02X", b));
                    }
                    return sb.toString();
                }
            }
        } catch (Exception e) {
            // Any failure, including a null interface list, ends up here, and the method then
            // returns "".
            e.printStackTrace();
        }
        return "";
    }

    /** The JSON body read into an object of the given class. */
    public static <T> T parseResponse(InputStream in, Class<T> cls, Context context) {
        // The reader uses the platform default charset, which is UTF-8 on Android.
        return gson.fromJson(new InputStreamReader(in), cls);
    }
}
