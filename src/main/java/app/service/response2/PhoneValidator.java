/*
 * Checks whether a string is a ten-digit mobile number whose first digit is 6, 7, 8 or 9.
 */
package app.service.response2;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PhoneValidator {

    public static Pattern pattern;
    public static Matcher matcher;

    private static final String MOBILE_REGEX = "^[6789]\\d{9}$";

    public static boolean isValidMobile(String phone) {
        pattern = Pattern.compile(MOBILE_REGEX);
        Matcher localMatcher = pattern.matcher(phone);
        // A blank string returns false. The regex alone enforces the ten digits and the first
        // digit, so 9123456789 passes, 5123456789 fails, and a value with a leading space fails
        // because only the blank test trims.
        if (phone.trim().length() > 0) {
            return phone.charAt(0) != '0' && localMatcher.matches() && phone.length() == 10;
        } else {
            return false;
        }
    }

}
