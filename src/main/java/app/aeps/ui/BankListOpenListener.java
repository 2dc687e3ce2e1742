/*
 * Click handler for the bank field that shows the bank choices. A non-empty bank list already on
 * the fragment goes to a new BankListDialog under the "bank_list" key. That dialog replaces the
 * fragment's transactionStateHolder and is shown with the fragment's TAG. With a null or empty
 * list, openBankList is called with the fragment's activity instead.
 */
package app.aeps.ui;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

public final class BankListOpenListener implements View.OnClickListener {
    public final AepsMainFragment owner;

    @Override
    public final void onClick(View view) {
        AepsMainFragment aepsFragment = this.owner;
        String tag = AepsMainFragment.TAG;
        if (aepsFragment.bankList != null && !aepsFragment.bankList.isEmpty()) {
            aepsFragment.transactionStateHolder = new BankListDialog();
            Bundle bundle = new Bundle();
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

    public BankListOpenListener(AepsMainFragment auxiliaryScreen) {
        this.owner = auxiliaryScreen;
    }
}
