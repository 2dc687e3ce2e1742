/*
 * Stops the owning bottom sheet's shimmer placeholder and hides it. Because of the started check,
 * running it again after the shimmer has stopped changes nothing.
 */
package app.ui.screens;

import android.view.View;

public final class HideViewRunnable implements Runnable {
   public final PlanBottomSheetFragment owner;

   @Override
   public final void run() {
      PlanBottomSheetFragment sheet = this.owner;
      if (sheet.shimmerLayout.isShimmerStarted()) {
         sheet.shimmerLayout.stopShimmer();
         sheet.shimmerLayout.setVisibility(View.GONE);
      }
   }

   public HideViewRunnable(PlanBottomSheetFragment owner) {
      this.owner = owner;
   }
}
