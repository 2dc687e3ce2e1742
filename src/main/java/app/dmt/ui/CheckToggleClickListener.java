package app.dmt.ui;

import android.view.View;

/**
 * Checks the withdrawal card and selects transaction type 0 when it is not checked yet.
 */
public final class CheckToggleClickListener implements View.OnClickListener {
    public final DmtBeneficiaryRegistrationFragment owner;
    public CheckToggleClickListener(DmtBeneficiaryRegistrationFragment owner) {
        this.owner = owner;
    }
    @Override public final void onClick(View view) {
        DmtBeneficiaryRegistrationFragment owner = this.owner;
        // Only acts when unchecked, so a repeat tap neither toggles the card off nor selects the
        // type again.
        if (!owner.withdrawalCard.isChecked()) {
            owner.withdrawalCard.toggle();
            owner.selectTransactionType(0);
        }
    }
    
    
}
