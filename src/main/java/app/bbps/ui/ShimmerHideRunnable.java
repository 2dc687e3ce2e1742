package app.bbps.ui;

import android.view.View;

/**
 * Posted to stop the shimmer on a OperatorBottomSheet2 and reveal its list. It only does anything while
 * the shimmer is still running.
 */
public final class ShimmerHideRunnable implements Runnable {
   public final OperatorBottomSheet2 fragment;

   @Override
   public final void run() {
      OperatorBottomSheet2 fragment = this.fragment;
      if (fragment.shimmerLayout.isShimmerStarted()) {
         fragment.shimmerLayout.stopShimmer();
         fragment.shimmerLayout.setVisibility(View.GONE);
         fragment.recyclerView.setVisibility(View.VISIBLE);
      }
   }

   public ShimmerHideRunnable(OperatorBottomSheet2 fragment) {
      this.fragment = fragment;
   }
}
