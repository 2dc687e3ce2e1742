/*
 * Lets SaleTransactionFragment's pull-to-refresh work only while its list is scrolled to the top.
 */
package app.ui.screens;

import androidx.recyclerview.widget.RecyclerView;

public class ScrollToggleListener extends RecyclerView.OnScrollListener {

    public final SaleTransactionFragment owner;

    public ScrollToggleListener(SaleTransactionFragment owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // An empty or missing list counts as 0. A first visible child at 0 enables refresh, while
        // one scrolled up to -40 gives a negative top and disables it.
        int topRowVerticalPosition = (recyclerView == null || recyclerView.getChildCount() == 0) ? 0 : recyclerView.getChildAt(0).getTop();
        this.owner.refreshLayout.setEnabled(topRowVerticalPosition >= 0);
    }
}
