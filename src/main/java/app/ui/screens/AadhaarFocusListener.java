/*
 * Checks the card number field of CardPaymentFragment each time the watched view loses focus, and
 * sets or clears an error on that field; gaining focus changes nothing.
 */
package app.ui.screens;

import android.view.View;

import androidx.fragment.app.Fragment;

import in.agent.avnspay.app.R;

import java.util.Objects;

public final class AadhaarFocusListener implements View.OnFocusChangeListener {
    public final CardPaymentFragment fragment;

    public AadhaarFocusListener(CardPaymentFragment cardPaymentFragment) {
        this.fragment = cardPaymentFragment;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        Fragment fragment = this.fragment;
        Objects.requireNonNull(fragment);
        if (!hasFocus) {
            // Spaces are removed before counting, so "1234 5678 9012 3456" has 16 characters and
            // passes; any other length, including empty, shows the error.
            if (CardPaymentFragment.cardNumberField.getText().toString().trim().replace(" ", "").length() == 16) {
                CardPaymentFragment.cardNumberField.setError(null);
            } else {
                CardPaymentFragment.cardNumberField.setError(fragment.getText(R.string.aadhaarError));
            }
        }
    }
}
