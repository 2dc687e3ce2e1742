package app.ui.screens;

import android.view.View;

import b.p.a.c_2;

public class OpenDialogClickListener2 implements View.OnClickListener {
    public final WalletAccountListFragment owner;

    public OpenDialogClickListener2(WalletAccountListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // BankSelectFragment is opened as a sheet under the child fragment manager, tagged with
        // the list fragment's TAG.
        c_2 sheet = new BankSelectFragment();
        sheet.k(owner.getChildFragmentManager(), WalletAccountListFragment.TAG);
    }
}
