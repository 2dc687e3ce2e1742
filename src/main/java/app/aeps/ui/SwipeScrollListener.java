/*
 * Turns the fragment's pull-to-refresh on only while the first attached child of the list has its
 * top edge at or below the list's top. This is checked on every scroll event.
 */
package app.aeps.ui;

import androidx.recyclerview.widget.RecyclerView;

public class SwipeScrollListener extends RecyclerView.OnScrollListener {
   public final AepsTransactionsFragment fragment;

   public SwipeScrollListener(AepsTransactionsFragment aepsTransactionsFragment) {
      this.fragment = aepsTransactionsFragment;
   }

   @Override
   public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
      super.onScrollStateChanged(recyclerView, newState);
   }

   @Override
   public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
      int scrollY = 0;
      // An empty or null list counts as being at the top, so refresh stays enabled.
      if (recyclerView != null && recyclerView.getChildCount() != 0) {
         scrollY = recyclerView.getChildAt(0).getTop();
      }

      // Pull-to-refresh only while the list is scrolled to the top
      this.fragment.swipeRefresh.setEnabled(scrollY >= 0);
   }
}
