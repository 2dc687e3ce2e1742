package app.ui.screens;

import android.text.Editable;
import android.text.TextWatcher;

import app.util2.AppUtils;

/**
 * Clears the GST error while typing and keeps the gstInvalid flag up to date.
 */
public class ErrorClearingWatcher3 implements TextWatcher {
    public final BusinessDetailsFragment form;

    public ErrorClearingWatcher3(BusinessDetailsFragment form) {
        this.form = form;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // do nothing
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        form.gstLayout.setError(null);
        // gstAvailable is set again on every change, so it always reflects the current text.
        if (AppUtils.isInvalid(form.gstInput)) {
            form.gstAvailable = true;
        } else {
            form.gstAvailable = false;
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        // do nothing
    }
}
