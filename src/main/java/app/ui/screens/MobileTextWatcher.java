/*
 * A TextWatcher that only uses onTextChanged, leaving the before and after hooks empty, and
 * changes nothing but mobileLayout's error.
 */
package app.ui.screens;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Second watcher on the sign-up mobile field (DebounceTextWatcher runs the availability check): an edit
 * clears the field's error.
 */
public class MobileTextWatcher implements TextWatcher {
    public final ContactDetailsFragment fragment;

    public MobileTextWatcher(ContactDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // This runs on every change, including a programmatic setText, so any error goes away as
        // soon as the text changes.
        fragment.mobileLayout.setError(null);
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
