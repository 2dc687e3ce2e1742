/*
 * Checks the mobile number when its field loses focus. The field passes only when
 * AppUtils.getDigitCount returns exactly 10, which clears the error on contactLayout; any other
 * count sets mobileError.
 */
package app.aeps.ui;

import android.util.Log;
import android.view.View;

import app.util2.AppUtils;

import in.agent.avnspay.app.R;

import java.util.Objects;

public final class MobileFocusListener implements View.OnFocusChangeListener {
    public final AepsMainFragment fragment;

    public MobileFocusListener(AepsMainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {

        Objects.requireNonNull(fragment);
        if (!hasFocus) {
            // Nothing is checked while the field has focus, so the error updates only when the
            // user leaves the field.
            if (AppUtils.getDigitCount(fragment.contactInput) != 10) {
                fragment.contactLayout.setError(fragment.getText(R.string.mobileError));
            } else {
                Log.e(AepsMainFragment.TAG, "Verifying Mobile Number");
                fragment.contactLayout.setError(null);
            }
        }

    }
}
