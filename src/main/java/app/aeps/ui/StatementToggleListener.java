/*
 * Selects the balance card on click. If it is not checked, it is toggled on and
 * selectTransactionCard(1) is called; clicking it while already checked does nothing.
 */
package app.aeps.ui;

import android.view.View;

public final class StatementToggleListener implements View.OnClickListener {
    public final AepsMainFragment owner;

    @Override
    public final void onClick(View view) {
        AepsMainFragment aepsFragment = this.owner;
        if (!aepsFragment.balanceCard.isChecked()) {
            aepsFragment.balanceCard.toggle();
            aepsFragment.selectTransactionCard(1);
        }
    }

    public StatementToggleListener(AepsMainFragment auxiliaryScreen) {
        this.owner = auxiliaryScreen;
    }
}
