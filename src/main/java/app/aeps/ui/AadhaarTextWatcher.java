/*
 * Keeps the Aadhaar field in the form "1234-5678-9012" as the user types. After each edit the text
 * is checked against that shape. If it fails, its digits are pulled out and written back in groups
 * of four. Any text change also clears the Aadhaar error on the owning fragment.
 */
package app.aeps.ui;

import android.text.Editable;
import android.text.TextWatcher;

public class AadhaarTextWatcher implements TextWatcher {
    public final AepsMainFragment owner;

    public AadhaarTextWatcher(AepsMainFragment aepsFragment) {
        this.owner = aepsFragment;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        boolean valid;
        // Text over 15 characters fails before the per-character check runs.
        if (editable.length() <= 15) {
            valid = true;
        } else {
            valid = false;
        }
        // Every fifth character must be a dash, all others digits
        for (int i = 0; i < editable.length(); i++) {
            boolean matches = false;
            // The i <= 0 test keeps index 0 on the digit side. Within 15 characters, the dash
            // indices are 4, 9 and 14.
            if (i <= 0 || (i + 1) % 5 != 0) {
                if (Character.isDigit(editable.charAt(i))) {
                    matches = true;
                }
                valid &= matches;
            } else {
                if ('-' == editable.charAt(i)) {
                    matches = true;
                }
                valid &= matches;
            }
        }
        if (!valid) {
            // Rebuild the text as up to 12 digits grouped by four
            int length = editable.length();
            char[] digits = new char[12];
            int digitCount = 0;
            for (int index = 0; index < editable.length() && digitCount < 12; index++) {
                char charAt = editable.charAt(index);
                if (Character.isDigit(charAt)) {
                    digits[digitCount] = charAt;
                    digitCount++;
                }
            }
            StringBuilder sb = new StringBuilder();
            int position = 0;
            while (position < 12) {
                // Unfilled slots keep the char default 0, so only collected digits are written. A
                // dash follows slots 3 and 7 only, so typing "12345" becomes "1234-5".
                if (digits[position] != 0) {
                    sb.append(digits[position]);
                    if (position > 0 && position < 11 && (position + 1) % 4 == 0) {
                        sb.append('-');
                    }
                }
                position++;
            }
            // Replacing the text calls afterTextChanged again. The rebuilt text passes the check,
            // so that second call changes nothing.
            editable.replace(0, length, sb.toString());
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        // Any edit, including the rewrite made in afterTextChanged, clears the Aadhaar error.
        this.owner.aadhaarLayout.setError(null);
    }
}
