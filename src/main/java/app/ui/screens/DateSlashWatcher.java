/*
 * Keeps a slash after the month digits in CardPaymentFragment's static expiryField: typing the
 * second character appends "/", and deleting the character just after the slash also removes the
 * slash. The constructor ignores its argument.
 */
package app.ui.screens;

import android.text.Editable;
import android.text.TextWatcher;

public class DateSlashWatcher implements TextWatcher {

    public DateSlashWatcher(CardPaymentFragment cardPaymentFragment) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Any edit clears an error shown on the field.
        CardPaymentFragment.expiryField.setError(null);
        // Example: typing "1" then "2" gives start 1 and count 1, so "12" becomes "12/". The
        // setText call fires this watcher again with start 0, which matches neither branch.
        if (start == 1 && start + count == 2 && !s.toString().contains("/")) {
            CardPaymentFragment.expiryField.setText(s.toString() + "/");
            // The cursor is moved to the end in a posted task, after setText has finished.
            CardPaymentFragment.expiryField.post(new Runnable() {
                public void run() {
                    CardPaymentFragment.expiryField.setSelection(CardPaymentFragment.expiryField.getText().length());
                }
            });
        } else if (start == 3 && start - before == 2 && s.toString().contains("/")) {
            // Example: deleting the "3" from "12/3" gives start 3, before 1 and text "12/", which
            // becomes "12".
            CardPaymentFragment.expiryField.setText(s.toString().replace("/", ""));
            CardPaymentFragment.expiryField.post(new Runnable() {
                public void run() {
                    CardPaymentFragment.expiryField.setSelection(CardPaymentFragment.expiryField.getText().length());
                }
            });
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }
}
