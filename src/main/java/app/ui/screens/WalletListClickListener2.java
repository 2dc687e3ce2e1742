/*
 * Opens WalletListScreen with the owner's walletList passed as the 'DataList' parcelable array
 * list. The screen is started for a result under the owner's walletRequestCode, so its reply comes
 * back to the fragment's onActivityResult.
 */
package app.ui.screens;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import in.agent.avnspay.app.activity.WalletListScreen;

public class WalletListClickListener2 implements View.OnClickListener {
   public final WalletFragment owner;

   public WalletListClickListener2(WalletFragment owner) {
      this.owner = owner;
   }

   @Override
   public void onClick(View view) {
      Intent intent = new Intent(this.owner.context, WalletListScreen.class);
      Bundle bundle = new Bundle();
      bundle.putParcelableArrayList("DataList", owner.walletList);
      intent.putExtras(bundle);
      this.owner.startActivityForResult(intent, this.owner.walletRequestCode);
   }
}
