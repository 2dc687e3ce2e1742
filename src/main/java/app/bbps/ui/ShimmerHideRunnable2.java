/*
 * Stops and hides the district sheet's shimmer placeholder and shows its list, doing nothing if
 * the shimmer was already stopped, for example by AdapterSetupRunnable2.
 */
package app.bbps.ui;

import android.view.View;

public final class ShimmerHideRunnable2 implements Runnable {
    public final DistrictSheetFragment host;

    public ShimmerHideRunnable2(DistrictSheetFragment fragment) {
        host = fragment;
    }

    @Override
    public final void run() {
        if (host.shimmerLayout.isShimmerStarted()) {
            host.shimmerLayout.stopShimmer();
            host.shimmerLayout.setVisibility(View.GONE);
            host.recyclerView.setVisibility(View.VISIBLE);
        }
    }
}
