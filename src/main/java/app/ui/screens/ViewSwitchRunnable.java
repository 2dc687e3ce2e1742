/*
 * Switches the owning deposit-mode sheet from its shimmer placeholder to its list, but only while
 * the shimmer is running. A repeat run therefore leaves the views as they are.
 */
package app.ui.screens;

import android.view.View;

public final class ViewSwitchRunnable implements Runnable {
   public final DepositModeBottomSheet owner;

   @Override
   public final void run() {
      DepositModeBottomSheet sheet = this.owner;
      if (sheet.shimmerLayout.isShimmerStarted()) {
         sheet.shimmerLayout.stopShimmer();
         sheet.shimmerLayout.setVisibility(View.GONE);
         sheet.recyclerView.setVisibility(View.VISIBLE);
      }
   }

   public ViewSwitchRunnable(DepositModeBottomSheet owner) {
      this.owner = owner;
   }
}
