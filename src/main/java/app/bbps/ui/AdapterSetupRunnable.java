/*
 * Delayed step of OperatorBottomSheet2's setup. It ends the loading shimmer if it is still
 * running, then binds a new BillerListAdapter over the sheet's current items.
 */
package app.bbps.ui;

import android.view.View;

import app.bbps.adapter.BillerListAdapter;

public class AdapterSetupRunnable  implements Runnable{
    public final OperatorBottomSheet2 fragment;

    public AdapterSetupRunnable(OperatorBottomSheet2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // The views are swapped only while the shimmer is running, so a shimmer that was already
        // stopped leaves visibility as it is.
        if (fragment.shimmerLayout.isShimmerStarted()) {
            fragment.shimmerLayout.stopShimmer();
            fragment.shimmerLayout.setVisibility(View.GONE);
            fragment.recyclerView.setVisibility(View.VISIBLE);
        }
        fragment.adapter = new BillerListAdapter(fragment.context, fragment.items);
        fragment.recyclerView.setAdapter(fragment.adapter);
        fragment.adapter.notifyDataSetChanged();

    }
}
