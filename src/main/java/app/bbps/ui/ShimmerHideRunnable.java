package app.bbps.ui;

import android.view.View;

/**
 * Posted to stop the shimmer on a BillerFragment and reveal its list. It only does anything while
 * the shimmer is still running.
 */
public final class ShimmerHideRunnable implements Runnable {
   public final BillerFragment fragment;

   @Override
   public final void run() {
      BillerFragment fragment = this.fragment;
      if (fragment.shimmerLayout.a()) {
         fragment.shimmerLayout.d();
         fragment.shimmerLayout.setVisibility(View.GONE);
         fragment.recyclerView.setVisibility(View.VISIBLE);
      }
   }

   public ShimmerHideRunnable(BillerFragment fragment) {
      this.fragment = fragment;
   }
}
