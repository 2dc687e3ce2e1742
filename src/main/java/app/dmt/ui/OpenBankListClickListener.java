/*
 * Click handler that opens BankListScreen for a result, using the owner fragment's requestCode so
 * the result returns to that fragment tagged with that code.
 */
package app.dmt.ui;

import android.content.Intent;
import android.view.View;

import in.agent.avnspay.app.dmt.activity.BankListScreen;

public final class OpenBankListClickListener implements View.OnClickListener {
   public final DmtBeneficiaryRegistrationFragment owner;

   public OpenBankListClickListener(DmtBeneficiaryRegistrationFragment owner) {
      this.owner = owner;
   }

   @Override
   public final void onClick(View view) {
      this.owner.startActivityForResult(new Intent(this.owner.context, BankListScreen.class), this.owner.requestCode);
   }
}
