/*
 * Checks the account holder field of BusinessDetailsFragment when it loses focus, setting an error
 * on its layout if the text is blank and clearing the error otherwise.
 */
package app.ui.screens;

import android.view.View;

import app.util2.AppUtils;

public class AccountNameFocusListener implements View.OnFocusChangeListener {
    public final BusinessDetailsFragment owner;

    public AccountNameFocusListener(BusinessDetailsFragment bankAccountFragment) {
        this.owner = bankAccountFragment;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        // Gaining focus leaves any error already shown in place.
        if (!hasFocus) {
            if (!AppUtils.isBlank(owner.accountHolderInput)) {
                owner.accountHolderLayout.setError(null);
            } else {
                owner.accountHolderLayout.setError("Please enter valid account holder name");
            }
        }
    }
}
