/*
 * Scroll listener that turns the host fragment's swipe refresh on or off from the position of the
 * first attached row, on every scroll event.
 */
package app.dmt.ui;

import androidx.recyclerview.widget.RecyclerView;

public class SwipeRefreshScrollListener extends RecyclerView.OnScrollListener {
    public final AepsSupportFragment host;

    public SwipeRefreshScrollListener(AepsSupportFragment host) {
        this.host = host;
    }
    @Override
    public void onScrollStateChanged( RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
    }

    @Override
    public void onScrolled( RecyclerView recyclerView, int dx, int dy) {
        // Refreshing is allowed only while the list is scrolled to its top
        int topRowVerticalPosition = 0;
        // getTop of the first attached row goes negative once that row slides above the list's top
        // edge. For example, a top of -40 disables refresh, while 0 or no rows at all enables it.
        if (recyclerView != null && recyclerView.getChildCount() != 0) {
            topRowVerticalPosition = recyclerView.getChildAt(0).getTop();
        }
        host.swipeRefresh.setEnabled(topRowVerticalPosition >= 0);
    }
}
