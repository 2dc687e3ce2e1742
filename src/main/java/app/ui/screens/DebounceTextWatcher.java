/*
 * Waits for typing in the mobile field to pause for 600 ms, then checks availability only when the
 * trimmed text is exactly 10 characters long.
 */
package app.ui.screens;

import android.text.Editable;
import android.text.TextWatcher;

import app.util2.AppUtils;

import java.util.Timer;
import java.util.TimerTask;

public class DebounceTextWatcher implements TextWatcher {

    public final ContactDetailsFragment layout;
    public Timer timer;

    public DebounceTextWatcher(ContactDetailsFragment layout) {
        this.layout = layout;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Every edit first drops the earlier check result, icon and error, and cancels the
        // previous edit's timer, because onTextChanged runs before afterTextChanged starts a new
        // one.
        layout.isMobileChecked = false;
        layout.mobileLayout.setEndIconDrawable(null);
        layout.mobileLayout.setError(null);
        if (timer != null) {
            timer.cancel();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Runs on the Timer's own thread, not the UI thread; a trimmed length of 9 or 11
                // starts no check.
                int mobile = AppUtils.trimmedLength(layout.mobileEdit);
                if (mobile == 10) {
                    ContactDetailsFragment.checkMobileAvailability(layout);
                }
            }
        }, 600);
    }

}
