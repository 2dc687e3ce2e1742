/*
 * Runnable posted by DistrictBottomSheet that swaps the loading shimmer for the district list. It
 * acts only while the shimmer is running, so a run after SetAdapterTask has hidden it does
 * nothing.
 */
package app.bbps.ui;

import android.view.View;

public final class DistrictShimmerHide implements Runnable {
   public final DistrictBottomSheet sheet;

   @Override
   public final void run() {
      if (sheet.shimmerLayout.isShimmerStarted()) {
         sheet.shimmerLayout.stopShimmer();
         sheet.shimmerLayout.setVisibility(View.GONE);
         sheet.recyclerView.setVisibility(View.VISIBLE);
      }
   }

   public DistrictShimmerHide(DistrictBottomSheet sheet) {
      this.sheet = sheet;
   }
}
