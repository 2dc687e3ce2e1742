/*
 * Rebuilds the bank list on the screen it holds: when run, it swaps a still-running shimmer
 * placeholder for the list view and installs a new adapter over the screen's current bankList.
 */
package app.listeners;

import android.view.View;

import app.ui.adapter.BankListAdapter3;

import in.agent.avnspay.app.activity.BankListScreen;

public class BankListRefreshRunnable implements Runnable {

    public final BankListScreen screen;

    public BankListRefreshRunnable(BankListScreen screen) {
        this.screen = screen;
    }

    @Override
    public void run() {
        if (screen.shimmerLayout.isShimmerStarted()) {
            screen.shimmerLayout.stopShimmer();
            screen.shimmerLayout.setVisibility(View.GONE);
            screen.recyclerView.setVisibility(View.VISIBLE);
        }
        // The adapter is rebuilt on each run, so it reflects whatever bankList holds at that
        // moment.
        screen.bankAdapter = new BankListAdapter3(screen.context, screen.bankList);
        screen.recyclerView.setAdapter(screen.bankAdapter);
        screen.bankAdapter.notifyDataSetChanged();
    }
}
