/*
 * When the pincode field loses focus, clears or sets its layout error based on the fragment's
 * pincodeFilled flag; gaining focus changes nothing.
 */
package app.ui.screens;

import android.view.View;

public class PincodeFocusListener2 implements View.OnFocusChangeListener {
    public final BusinessDetailsFragment pincodeFragment;

    public PincodeFocusListener2(BusinessDetailsFragment fragment) {
        this.pincodeFragment = fragment;
    }

    @Override
    public void onFocusChange(View ignored, boolean hasFocus) {
        if (!hasFocus) {
            BusinessDetailsFragment fragment = this.pincodeFragment;
            // The flag is read as it stands when focus leaves; this listener never sets it.
            if (fragment.pincodeFilled) {
                fragment.pinCodeLayout.setError(null);
            } else {
                fragment.pinCodeLayout.setError("Please enter valid pincode");
            }
        }
    }
}
