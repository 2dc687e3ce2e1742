/*
 * Text watcher for a BusinessDetailsFragment's PAN input. On every edit it clears the PAN layout's
 * error and resets the fragment's panValid flag.
 */
package app.ui.screens;

import android.text.Editable;
import android.text.TextWatcher;

import app.util2.AppUtils;

public class AmountTextWatcher6 implements TextWatcher {

    public final BusinessDetailsFragment view;

    public AmountTextWatcher6(BusinessDetailsFragment view) {
        this.view = view;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        view.panLayout.setError(null);
        // Non-empty text sets panValid to false and empty text sets it to true.
        // AppUtils.isTextEmpty decides which branch runs.
        if (!AppUtils.isTextEmpty(view.panInput)) {
            view.panValid = false;
        } else {
            view.panValid = true;
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
