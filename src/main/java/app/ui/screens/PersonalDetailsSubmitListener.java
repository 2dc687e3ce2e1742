/*
 * Validates the personal details form in a fixed order and stops at the first failing check,
 * setting an error on exactly one layout. Only when every check passes does it show the progress
 * bar, blank and disable the next button, and post RequestRunnable2 to run 400 ms later.
 */
package app.ui.screens;

import android.os.Handler;
import android.view.View;

import app.api.parse.ValidationUtils;

public class PersonalDetailsSubmitListener implements View.OnClickListener {
    public final PersonalDetailsFragment fragment;

    public PersonalDetailsSubmitListener(PersonalDetailsFragment fragment){
        this.fragment=fragment;
    }

    @Override
    public final void onClick(View view) {

        boolean valid;
        if(app.util2.AppUtils.isEmptyText(fragment.firstNameEdit)) {
            fragment.firstNameLayout.setError("Please enter valid first name");
            valid = false;
        } else if(app.util2.AppUtils.isEmptyText(fragment.lastNameEdit)) {
            fragment.lastNameLayout.setError("Please enter valid last name");
            valid = false;
        } else if(!fragment.isEditing){
            fragment.dobLayout.setError("Please select Date Of Birth");
            valid = false;
        } else if (fragment.age < 18 || fragment.age > 100) {
            fragment.dobLayout.setError("Your age should be in between 18 to 100");
            valid = false;
        } else if(app.util2.AppUtils.getTextLength(fragment.addressEdit)<=10) {
            fragment.addressLayout.setError("Please enter valid address");
            valid = false;
        } else if(!ValidationUtils.isValidPan(fragment.panEdit.getText().toString().trim())){
            fragment.panLayout.setError("Please enter valid pancard");
            valid = false;
        } else if(!fragment.pinLoaded){
            fragment.panLayout.setError("This PAN Card is not valid");
            valid = false;
        } else if(!fragment.formInitialized) {
            fragment.pinCodeLayout.setError("Service currently not available in your area");
            valid = false;
        } else {
            // The last check passes only when fragment.userId is not null.
            valid = fragment.userId != null;
            if(!valid)
                fragment.pinCodeLayout.setError("Please enter valid pincode");
        }

        if(valid) {
            // Blanking and disabling the button means a second tap cannot post another request
            // during the delay.
            fragment.nextButton.setText("");
            fragment.progressBar.setVisibility(View.VISIBLE);
            fragment.nextButton.setEnabled(false);
            // new Handler() uses the looper of the thread that runs onClick, which is the main
            // thread for a click listener.
            new Handler().postDelayed(new RequestRunnable2(fragment), 400);
        }
    }
}
