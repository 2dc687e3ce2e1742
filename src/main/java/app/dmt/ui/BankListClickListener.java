/*
 * Opens the bank list screen when the view is clicked, using the owner fragment's context.
 */
package app.dmt.ui;

import android.content.Intent;
import android.view.View;

import in.agent.avnspay.app.dmt.activity.BankListScreen;

public class BankListClickListener implements View.OnClickListener {
    public final DmtBeneficiaryRegistrationFragment owner;

    public BankListClickListener(DmtBeneficiaryRegistrationFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        Intent requestIntent = new Intent(owner.context, BankListScreen.class);
        // The result comes back to the owner fragment's onActivityResult, tagged with
        // owner.requestCode.
        owner.startActivityForResult(requestIntent, owner.requestCode);
    }
}
