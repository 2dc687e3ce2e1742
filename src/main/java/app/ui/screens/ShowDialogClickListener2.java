/*
 * Opens a new BankAccountSheet on each click, passing it the owner's tagListener and showing it in
 * the owner's child fragment manager under ActionOwner.TAG.
 */
package app.ui.screens;

import android.view.View;

public final class ShowDialogClickListener2 implements View.OnClickListener {

    public final ActionOwner fragment;

    public ShowDialogClickListener2(ActionOwner fragment) {

        this.fragment = fragment;

    }

    @Override
    public final void onClick(View v) {

        new BankAccountSheet(fragment.tagListener).show(fragment.getChildFragmentManager(), ActionOwner.TAG);

    }
}
