/*
 * Returns the tapped wallet to the calling activity. It looks up the row in the adapter's filtered
 * list, puts it in the result intent under SelWallet, sets RESULT_OK and finishes.
 */
package app.listeners;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.api.parse.RecyclerHelper;
import app.model3.WalletItem;

import in.agent.avnspay.app.activity.WalletListScreen;

public final class WalletItemClickListener implements RecyclerHelper.OnItemClickListener {

    public final WalletListScreen screen;
    public WalletItemClickListener(WalletListScreen screen) {
        this.screen = screen;
    }

    @Override
    public final void onItemClick(RecyclerView parent, int position, View view) {
        WalletListScreen screen = this.screen;
        WalletItem item = null;
        // Positions index the filtered list, not the full one, so after a search row 0 is the
        // first match; a position past its end leaves item null, and the result still carries a
        // null SelWallet.
        if (position < screen.adapter.filteredBanks.size()) {
            item = screen.adapter.filteredBanks.get(position);
        }
        Intent result = new Intent();
        result.putExtra("SelWallet", item);
        screen.setResult(Activity.RESULT_OK, result);
        screen.finish();
    }
}
