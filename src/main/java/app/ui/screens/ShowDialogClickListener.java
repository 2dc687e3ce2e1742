/*
 * Each click opens a new BankAccountSheet built with the owner's tagListener, shown on the owner's
 * child fragment manager under ActionOwner.TAG.
 */
package app.ui.screens;

import android.view.View;

public class ShowDialogClickListener implements View.OnClickListener {
    public final ActionOwner owner;
    public ShowDialogClickListener(ActionOwner owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        new BankAccountSheet(this.owner.tagListener).show(this.owner.getChildFragmentManager(), ActionOwner.TAG);
    }
}
