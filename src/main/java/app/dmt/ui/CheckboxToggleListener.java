/*
 * Selects the balance card of a DmtBeneficiaryRegistrationFragment on click and tells the fragment
 * that transaction type 1 is chosen; clicking a card that is already checked does nothing.
 */
package app.dmt.ui;

import android.view.View;

public final class CheckboxToggleListener implements View.OnClickListener {
    /**
     * Holds the owning fragment, not a checkbox; its balanceCard is read and changed on each
     * click.
     */
    public final DmtBeneficiaryRegistrationFragment checkbox;

    @Override
    /* 处理一次点击操作。 */
    public final void onClick(View view) {
        DmtBeneficiaryRegistrationFragment current = this.checkbox;
        // The guard makes the click one-way: toggle only ever turns the card on here, so this
        // listener cannot uncheck it.
        if (!current.balanceCard.isChecked()) {
            current.balanceCard.toggle();
            current.selectTransactionType(1);
        }
    }

    public CheckboxToggleListener(DmtBeneficiaryRegistrationFragment owner) {
        this.checkbox = owner;
    }
}
