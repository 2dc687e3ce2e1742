/*
 * Selects the cash-withdrawal card on click; if it is already checked, the click does nothing.
 */
package app.aeps.ui;

import android.view.View;

public final class CashWithdrawalClickListener implements View.OnClickListener {
    public final AepsMainFragment fragment;

    public CashWithdrawalClickListener(AepsMainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {

        if (!fragment.cashCard.isChecked()) {
            fragment.cashCard.toggle();
            fragment.selectTransactionCard(0);
        }
    }
}
