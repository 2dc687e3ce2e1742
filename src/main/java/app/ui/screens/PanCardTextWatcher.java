package app.ui.screens;

import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;

import java.util.Timer;
import java.util.TimerTask;

import app.api.parse.ValidationUtils;

import app.util2.AppUtils;

/**
 * Attached to the PAN card input field.
 * afterTextChanged: starts a delayed timer; if PAN is valid the verification is run.
 * onTextChanged: resets the end icon, clears error, shows "Please enter valid pancard" when
 * the PAN has more than 9 characters but doesn't match the expected pattern.
 */
public class PanCardTextWatcher implements TextWatcher {

    public final PersonalDetailsFragment panFragment;

    // • Delay timer started after each text change
    public Timer timer;

    public PanCardTextWatcher(PersonalDetailsFragment fragment) {
        this.panFragment = fragment;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        Log.e(this.panFragment.logTag, "afterTextChanged: PAN Card No");
        // A new Timer on each change; onTextChanged cancels the previous one, so only the last
        // edit within 500 ms runs validation.
        this.timer = new Timer();
        this.timer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (ValidationUtils.isValidPan(panFragment.panEdit.getText().toString().trim())) {
                    PersonalDetailsFragment.validatePan(panFragment);
                }
            }
        }, 500L);
    }
    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after)
    {
    }
    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        Log.e(this.panFragment.logTag, "onTextChanged: PAN Card No");
        // Any edit clears pinLoaded and the end icon, so an earlier verification no longer counts.
        this.panFragment.pinLoaded = false;
        this.panFragment.panLayout.setEndIconDrawable(null);
        this.panFragment.panLayout.setError(null);
        // The error appears only after more than 9 trimmed characters, so a partly typed PAN is
        // not flagged.
        if (AppUtils.trimmedLength(this.panFragment.panEdit) > 9 && !ValidationUtils.isValidPan(this.panFragment.panEdit.getText().toString().trim())) {
            this.panFragment.panLayout.setError("Please enter valid pancard number");
        }
        // onTextChanged runs before afterTextChanged, so this cancels the previous edit's timer
        // before a new one is made.
        if (this.timer != null) {
            this.timer.cancel();
        }
    }
}
