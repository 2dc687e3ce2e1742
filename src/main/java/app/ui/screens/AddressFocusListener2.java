/*
 * Validates the address when its field loses focus: more than 10 trimmed characters clears the
 * layout's error, and anything shorter, such as exactly 10, shows the error message.
 */
package app.ui.screens;

import android.view.View;

import app.util2.AppUtils;

public class AddressFocusListener2 implements View.OnFocusChangeListener {
    public final PersonalDetailsFragment owner;

    public AddressFocusListener2(PersonalDetailsFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (!hasFocus) {
            if (AppUtils.trimmedLength(owner.addressEdit) > 10)
                owner.addressLayout.setError(null);
            else
                owner.addressLayout.setError("Please enter valid address");
        }
    }
}
