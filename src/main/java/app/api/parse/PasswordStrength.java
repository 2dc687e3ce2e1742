/*
 * Rates a password on four levels, each carrying a string resource for its label, by counting
 * which character classes it contains and adjusting that count by length.
 */
package app.api.parse;

import android.graphics.Color;

import in.agent.avnspay.app.R;

public enum PasswordStrength {
    WEAK(R.string.weak, Color.parseColor("#EA4335")),
    MEDIUM(R.string.fair, Color.parseColor("#FBBC05")),
    STRONG(R.string.good, Color.parseColor("#4285F4")),
    VERY_STRONG(R.string.strong, Color.parseColor("#34A853"));

    public static int minLength = 8;
    public static int strongLength = 15;
    public int labelRes;

    PasswordStrength(int labelRes, int barColor) {
        this.labelRes = labelRes;
    }

    /**
     * Each class (symbol, digit, mixed case) adds one point at its first occurrence. Over 15
     * characters adds one more point, and under 8 forces the score to 0. For "Abcdefg1!" (9
     * chars): 'b' completes mixed case (1), '1' adds a digit (2) and '!' a symbol (3), giving
     * VERY_STRONG.
     */
    public static PasswordStrength evaluate(String password) {
        char c;
        boolean hasNonAlpha = false;
        boolean hasNumber = false;
        boolean hasUpperCase = false;
        boolean hasLowerCase = false;
        int matched = 0;

        for (int i = 0; i < password.length(); i++) {
            c = password.charAt(i);

            if (!hasNonAlpha && !Character.isLetterOrDigit(c))
            {
                matched++;
                hasNonAlpha = true;
            } else if (!hasNumber && Character.isDigit(c)) {
                matched++;
                hasNumber = true;
            } else if (!hasUpperCase || !hasLowerCase) {

                if (Character.isUpperCase(c))
                    hasUpperCase = true;
                else if (Character.isLowerCase(c))
                    hasLowerCase = true;

                if (hasUpperCase && hasLowerCase)
                    matched++;
            }
        }

        int count = password.length();
        if (count > strongLength)
            ++matched;
        else if (count < minLength)
            matched = 0;

        // A score of 4 is reachable only by a password of over 15 characters with all three
        // classes, and it also maps to VERY_STRONG.
        switch (matched) {
            case 0: return PasswordStrength.WEAK;
            case 1: return PasswordStrength.MEDIUM;
            case 2: return PasswordStrength.STRONG;
            case 3: return PasswordStrength.VERY_STRONG;
            default:return PasswordStrength.VERY_STRONG;
        }

    }

}
