/*
 * Each click creates a new BankSelectFragment and shows it as a dialog in the owner's child
 * fragment manager, tagged with OperatorSearchFragment.TAG.
 */
package app.ui.screens;

import android.view.View;

import androidx.fragment.app.DialogFragment;

public class OpenDialogClickListener2 implements View.OnClickListener {
    public final OperatorSearchFragment owner;

    public OpenDialogClickListener2(OperatorSearchFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        DialogFragment sheet = new BankSelectFragment();
        sheet.show(owner.getChildFragmentManager(), OperatorSearchFragment.TAG);
    }
}
