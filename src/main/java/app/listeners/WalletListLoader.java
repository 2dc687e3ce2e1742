/*
 * Ends the wallet list's loading state and binds a new BankListAdapter2, built from the screen's
 * walletList, to the recycler view.
 */
package app.listeners;

import android.view.View;

import app.ui.adapter.BankListAdapter2;

import in.agent.avnspay.app.activity.WalletListScreen;

public class WalletListLoader implements Runnable {
    public final WalletListScreen screen;

    public WalletListLoader(WalletListScreen screen) {
        this.screen = screen;
    }

    @Override
    public void run() {
        // The shimmer-to-list swap happens only while the shimmer is running, but the adapter is
        // rebuilt on every run, replacing the one that WalletItemClickListener and
        // WalletSearchListener read through screen.adapter.
        if (this.screen.shimmerLayout.isShimmerStarted()) {
            this.screen.shimmerLayout.stopShimmer();
            this.screen.shimmerLayout.setVisibility(View.GONE);
            this.screen.recyclerView.setVisibility(View.VISIBLE);
        }

        this.screen.adapter = new BankListAdapter2(this.screen.context, this.screen.walletList);
        this.screen.recyclerView.setAdapter(this.screen.adapter);
        this.screen.adapter.notifyDataSetChanged();
    }
}
