/*
 * Validates the invite code when its field loses focus. A length of 1 to 5 sets an error, while an
 * empty field or a code of six or more characters clears it, so 4 characters fail and 0 passes.
 */
package app.ui.screens;

import android.view.View;

import app.util2.AppUtils;

public class InviteCodeFocusListener implements View.OnFocusChangeListener {
    public final ContactDetailsFragment owner;

    public InviteCodeFocusListener(ContactDetailsFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (!hasFocus) {
            if(AppUtils.getLength(owner.inviteCodeEdit) < 6 && AppUtils.getLength(owner.inviteCodeEdit) !=0 ){
                owner.inviteCodeLayout.setError("Please enter valid invite code");
            }else {
                owner.inviteCodeLayout.setError(null);
            }
        }
    }
}
