/*
 * Turns pull-to-refresh on the transaction history screen on or off after each scroll of its list.
 */
package app.dmt.ui;

import androidx.recyclerview.widget.RecyclerView;

public class ScrollVisibilityListener extends RecyclerView.OnScrollListener {
    public final TransactionHistoryFragment fragment;

    public ScrollVisibilityListener(TransactionHistoryFragment fragment) {

        this.fragment = fragment;
    }

    @Override 
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
    }

    @Override // androidx.recyclerview.widget.RecyclerView.OnScrollListener
    /* 只有列表滚到顶部时才允许下拉刷新。 */
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // A null or empty list counts as top 0; otherwise the top edge of the first attached child
        // is used, so -35 after scrolling down disables refresh and 0 enables it.
        int topRowVerticalPosition = (recyclerView == null || recyclerView.getChildCount() == 0) ? 0 : recyclerView.getChildAt(0).getTop();
        this.fragment.swipeRefresh.setEnabled(topRowVerticalPosition >= 0);
    }
}
