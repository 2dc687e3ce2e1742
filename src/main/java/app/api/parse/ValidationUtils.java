/*
 * Static checks for form input, each a whole-string test that returns a boolean. The mobile checks
 * and their pattern fields come from PhoneValidator. Null strings throw, because each check calls
 * a method on its argument.
 */
package app.api.parse;

import android.util.Patterns;
import android.widget.EditText;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.service.response2.PhoneValidator;

/**
 * Checks the sign-up and recharge inputs: mobile (isValidMobile, with the static pattern and
 * matcher, from PhoneValidator), PAN, e-mail, pin code, password (the caller keeps its pattern and
 * matcher here).
 */
public class ValidationUtils extends PhoneValidator {

    public static Pattern passwordPattern;
    public static Matcher passwordMatcher;

    /** Five capital letters, four digits, one capital letter. */
    public static boolean isValidPan(String pan) {
        // matches tests the whole string, so lower case letters, spaces or a length other than 10
        // fail.
        return pan.matches("[A-Z]{5}[0-9]{4}[A-Z]");
    }

    /** True when the text is not a valid PAN. */
    public static boolean checkPanNumber(String pan) {
        return !isValidPan(pan);
    }

    public static boolean isValidEmail(String email) {
        // Uses the platform's built-in e-mail address pattern.
        return Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /** Up to six digits, the first not 0 (a whole pin code or the start of one). */
    public static boolean isValidPincode(String pincode) {
        // For example 5, 56 and 560001 pass, while 0560 and 5600011 fail.
        return pincode.matches("[1-9][0-9]{0,5}");
    }

    public static boolean isNumeric(String text) {
        // The empty string fails, because at least one digit is required.
        return text.matches("[0-9]+");
    }

    public static boolean hasText(EditText editText) {
        // Text made only of spaces counts as empty.
        return editText.getText().toString().trim().length() > 0;
    }
}
