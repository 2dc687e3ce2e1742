/*
 * Clears the error on CardPaymentFragment's static expiry field when it loses focus and its
 * trimmed text has four characters once "/" is removed. For example, "12/25" becomes "1225", which
 * clears the error.
 */
package app.ui.screens;

import android.view.View;

public final class FocusClearListener implements View.OnFocusChangeListener {
    /**
     * Holds no state, so one shared instance can serve any field.
     */
    public static final FocusClearListener INSTANCE = new FocusClearListener();

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        if (!hasFocus && CardPaymentFragment.expiryField.getText().toString().trim().replace("/", "").length() == 4) {
            CardPaymentFragment.expiryField.setError(null);
        }
    }
}
