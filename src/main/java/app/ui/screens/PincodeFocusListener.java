package app.ui.screens;

import android.view.View;

/**
 * On focus loss, shows or clears the pincode error of the personal details step (from
 * owner.formInitialized) or of the sign-up contact step (from the result of the last check).
 */
public class PincodeFocusListener implements View.OnFocusChangeListener {
    public final PersonalDetailsFragment owner;
    public final ContactDetailsFragment fragment;

    public PincodeFocusListener(PersonalDetailsFragment owner){
        this.owner = owner;
        this.fragment = null;
    }

    public PincodeFocusListener(ContactDetailsFragment fragment){
        this.owner = null;
        this.fragment = fragment;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (fragment != null) {
            // Nothing happens when focus is gained, so the error stays while the user edits.
            if (!hasFocus) {
                if (fragment.isPincodeChecked)
                    fragment.pincodeLayout.setError(null);
                else
                    fragment.pincodeLayout.setError("Please enter valid pincode");
            }
            return;
        }

        // Runs only when the field loses focus. The error is cleared or set based on
        // owner.formInitialized, not on the text that was typed.
        if(!hasFocus){
            if(owner.formInitialized) {

                owner.pinCodeLayout.setError(null);
            }else{
                owner.pinCodeLayout.setError("Please enter valid pincode");
            }
        }
    }
}
