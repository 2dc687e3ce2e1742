package app.ui.screens;

import android.view.View;

/**
 * On focus loss, shows or clears the pincode error from the result of the last check.
 */
public class PincodeFocusListener implements View.OnFocusChangeListener {
    public final ContactDetailsFragment fragment;
    public PincodeFocusListener(ContactDetailsFragment fragment){this.fragment = fragment;}

    @Override
    public void onFocusChange(View view, boolean z) {
        // Nothing happens when focus is gained, so the error stays while the user edits.
        if (!z) {
            if (fragment.isPincodeChecked)
                fragment.pincodeLayout.setError((CharSequence) null);
            else
                fragment.pincodeLayout.setError("Please enter valid pincode");
        }
    }
}
