/*
 * Runs 400 ms after the district sheet builds its view: if the shimmer placeholder is still
 * running it is stopped and swapped for the list, then a fresh adapter is built from the sheet's
 * operators and attached.
 */
package app.bbps.ui;

import android.view.View;

import app.bbps.adapter.StateListAdapter;

public class AdapterSetupRunnable2 implements Runnable {
    public final DistrictSheetFragment host;

    public AdapterSetupRunnable2(DistrictSheetFragment districtSheetDialogFragment) {
        this.host = districtSheetDialogFragment;
    }

    @Override
    public void run() {
        if (this.host.shimmerLayout.isShimmerStarted()) {
            this.host.shimmerLayout.stopShimmer();
            this.host.shimmerLayout.setVisibility(View.GONE);
            this.host.recyclerView.setVisibility(View.VISIBLE);
        }
        this.host.adapter = new StateListAdapter(this.host.context, this.host.operators);
        this.host.recyclerView.setAdapter(this.host.adapter);
        this.host.adapter.notifyDataSetChanged();
    }
}
