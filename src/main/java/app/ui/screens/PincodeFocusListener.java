package app.ui.screens;

import android.view.View;

public class PincodeFocusListener implements View.OnFocusChangeListener {
    public final PersonalDetailsFragment owner;

    public PincodeFocusListener(PersonalDetailsFragment owner){
        this.owner = owner;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {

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
