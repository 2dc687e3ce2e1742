/*
 * Splits a key/value config string into a map. The parameter tables are empty, so paramCount is 0.
 */
package device;

import java.util.HashMap;
import java.util.Map;

/**
 * Parses a connect string such as "mac=00:11:22:33:44:55;audiosave=1" into its name/value pairs,
 * and names the audio decoder parameters that such a string may set. No parameter name is known
 * to the callers beyond "audiosave", so the list is empty.
 */
public final class ConfigParser {
    public static final String[] paramNames = new String[0];
    public static final int[] defaultValues = new int[0];
    public static final int paramCount = paramNames.length;

    public static Map<String, String> parse(String text) {
        HashMap<String, String> map = new HashMap<>();
        if (text == null) {
            return map;
        }
        // Pairs may be separated by ';', '&' or ','. A value that itself contains one of these is
        // cut at that point.
        for (String part : text.split("[;&,]")) {
            int eq = part.indexOf('=');
            // Parts with no '=' or with an empty name are skipped, and a repeated name keeps the
            // last value. For example "a=1;b;=2;a=3" gives {a=3}.
            if (eq > 0) {
                map.put(part.substring(0, eq).trim(), part.substring(eq + 1).trim());
            }
        }
        return map;
    }
}
