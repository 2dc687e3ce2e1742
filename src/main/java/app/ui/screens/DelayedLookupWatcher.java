/*
 * Debounces an email availability check on ContactDetailsFragment. Each edit marks the email
 * unchecked, clears the end icon and the error, and cancels the pending Timer. afterTextChanged
 * then starts a new Timer whose task runs 600 ms later and calls checkEmailAvailability only when
 * the trimmed email is valid and longer than 5 characters.
 */
package app.ui.screens;

import android.text.Editable;
import android.text.TextWatcher;

import app.api.parse.ValidationUtils;

import java.util.Timer;
import java.util.TimerTask;

public class DelayedLookupWatcher implements TextWatcher {

    public final ContactDetailsFragment fragment;
    /**
     * Holds the most recent Timer; afterTextChanged replaces it, so only the last one can be
     * cancelled.
     */
    public Timer timer;

    public DelayedLookupWatcher(ContactDetailsFragment contactDetailsFragment) {
        this.fragment = contactDetailsFragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        this.fragment.isEmailChecked = false;
        this.fragment.emailLayout.setEndIconDrawable(null);
        this.fragment.emailLayout.setError(null);
        if (this.timer != null) {
            this.timer.cancel();
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        // A fresh Timer is needed for each edit because a cancelled Timer cannot schedule tasks
        // again.
        this.timer = new Timer();
        this.timer.schedule(new TimerTask() {
            // Runs on the Timer's own background thread, not the main thread, so
            // checkEmailAvailability is entered from that thread.
            public void run() {
                if (!ValidationUtils.isValidEmail(DelayedLookupWatcher.this.fragment.emailEdit.getText().toString().trim())) {
                    return;
                }
                if (app.util2.AppUtils.trimmedLength(DelayedLookupWatcher.this.fragment.emailEdit) > 5) {
                    ContactDetailsFragment.checkEmailAvailability(DelayedLookupWatcher.this.fragment);
                }
            }
        }, 600);
    }
}
