/*
 * Keeps pull-to-refresh on BbpsTransactionFragment enabled only while its list is at the top.
 */
package app.bbps.ui;

import androidx.recyclerview.widget.RecyclerView;

public class ScrollRefreshListener extends RecyclerView.OnScrollListener {
    public final BbpsTransactionFragment fragment;

    public ScrollRefreshListener(BbpsTransactionFragment fragment) {
        this.fragment= fragment;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // The first attached child's top goes negative once the list scrolls down, for example -30
        // px, which disables refresh. A null or empty list counts as 0, which enables it.
        int topRowVerticalPosition =
                (recyclerView == null || recyclerView.getChildCount() == 0) ?
                        0 : recyclerView.getChildAt(0).getTop();
        fragment.swipeRefreshLayout.setEnabled(topRowVerticalPosition >= 0);
    }
}
