/*
 * Runnable that stops the loading shimmer on an OperatorBottomSheet and shows its list in its
 * place. It first checks that the shimmer is still running, so repeated runs do nothing.
 */
package app.bbps.ui;

import android.view.View;

public final class ShimmerHideAction implements Runnable {
   public final OperatorBottomSheet sheet;

   @Override
   public final void run() {
      if (sheet.shimmerLayout.isShimmerStarted()) {
         sheet.shimmerLayout.stopShimmer();
         sheet.shimmerLayout.setVisibility(View.GONE);
         sheet.recyclerView.setVisibility(View.VISIBLE);
      }
   }

   public ShimmerHideAction(OperatorBottomSheet sheet) {
      this.sheet = sheet;
   }
}
