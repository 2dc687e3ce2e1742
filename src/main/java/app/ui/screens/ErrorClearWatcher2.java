/*
 * Text watcher that, on every change to the location text, removes the end icon and the error from
 * ContactDetailsFragment's locationLayout.
 */
package app.ui.screens;

import android.text.Editable;
import android.text.TextWatcher;

public class ErrorClearWatcher2 implements TextWatcher {
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Any edit clears both, even one that puts back earlier text, so an icon or error has to
        // be set again after the text changes.
        fragment.locationLayout.setEndIconDrawable(null);
        fragment.locationLayout.setError(null);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    public final ContactDetailsFragment fragment;

    public ErrorClearWatcher2(ContactDetailsFragment fragment) {
        this.fragment = fragment;
    }
}
