/*
 * Lets pull-to-refresh on the AepsSupportFragment start only when the list's first laid-out row is
 * not scrolled above the top edge.
 */
package app.bbps.ui;

import androidx.recyclerview.widget.RecyclerView;

public class ReportScrollListener extends RecyclerView.OnScrollListener {
    public final AepsSupportFragment fragment;

    public ReportScrollListener(AepsSupportFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // Takes the top of child 0; a null or empty list counts as 0, so refresh stays enabled. A
        // negative top means the row is partly scrolled off, which disables swipeRefresh.
        int topRowVerticalPosition =
                (recyclerView == null || recyclerView.getChildCount() == 0) ? 0 : recyclerView.getChildAt(0).getTop();
        fragment.swipeRefresh.setEnabled(topRowVerticalPosition >= 0);
    }
}
