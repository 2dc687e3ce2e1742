/*
 * Validates the first-name field of PersonalDetailsFragment when it loses focus, setting or
 * clearing the error on its layout.
 */
package app.ui.screens;

import android.view.View;

import app.util2.AppUtils;

public class FirstNameFocusListener implements View.OnFocusChangeListener {

    public final PersonalDetailsFragment owner;

    public FirstNameFocusListener(PersonalDetailsFragment owner){
        this.owner = owner;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Gaining focus changes nothing, so an error stays visible until the user leaves the field
        // again.
        if(!hasFocus){
            if(!AppUtils.isFieldEmpty(this.owner.firstNameEdit)){
                this.owner.firstNameLayout.setError(null);
            }else
                this.owner.firstNameLayout.setError("Please enter valid first name");
        }
    }

}
