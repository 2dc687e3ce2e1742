/*
 * Runs on the main thread 400 ms after OperatorBottomSheet builds its view. If the shimmer is
 * still running, it stops and hides it and shows the list. It then attaches a new StateAdapter
 * built over the sheet's current items.
 */
package app.bbps.ui;

import android.view.View;

import app.bbps.adapter.StateAdapter;

public class ListInitTask implements Runnable {
    public final OperatorBottomSheet owner;

    @Override
    public void run() {
        if (this.owner.shimmerLayout.isShimmerStarted()) {
            this.owner.shimmerLayout.stopShimmer();
            this.owner.shimmerLayout.setVisibility(View.GONE);
            this.owner.recyclerView.setVisibility(View.VISIBLE);
        }
        this.owner.adapter = new StateAdapter(this.owner.context, this.owner.items);
        this.owner.recyclerView.setAdapter(this.owner.adapter);
        this.owner.adapter.notifyDataSetChanged();
    }

    public ListInitTask(final OperatorBottomSheet operatorBottomSheet) {
        this.owner = operatorBottomSheet;
    }
}
