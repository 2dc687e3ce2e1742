/*
 * Opens the bank picker when clicked. If the fragment holds a non-empty bank list, a new
 * BankListDialog receives that list as its "bank_list" argument. The dialog is stored in the
 * fragment's transactionStateHolder and shown through the child fragment manager. Otherwise
 * openBankList is called with the fragment's activity.
 */
package app.aeps.ui;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import java.util.ArrayList;

import app.model.MenuItem2;

public final class BankListDialogListener implements View.OnClickListener {
    public final AepsMainFragment owner;

    @Override
    public final void onClick(View view) {
        AepsMainFragment aepsFragment = this.owner;
        String tag = AepsMainFragment.TAG;
        ArrayList<MenuItem2> arrayList = aepsFragment.bankList;
        if (arrayList != null && !arrayList.isEmpty()) {
            aepsFragment.transactionStateHolder = new BankListDialog();
            Bundle bundle = new Bundle();
            // Each bank's subtitle is logged before the dialog opens; this has no effect on what
            // is shown.
            for (int i = 0; i < aepsFragment.bankList.size(); i++) {
                Log.e(tag, "initView:Top BankName : " + aepsFragment.bankList.get(i).subtitle);
            }
            bundle.putSerializable("bank_list", aepsFragment.bankList);
            aepsFragment.transactionStateHolder.setArguments(bundle);
            aepsFragment.transactionStateHolder.show(aepsFragment.getChildFragmentManager(), tag);
            return;
        }
        aepsFragment.openBankList(aepsFragment.activity);
    }

    public BankListDialogListener(AepsMainFragment auxiliaryScreen) {
        this.owner = auxiliaryScreen;
    }
}
