/*
 * Scroll listener that enables the complaint list's pull-to-refresh only while the top edge of the
 * first attached row is at or below the list's top.
 */
package app.ui.screens;

import androidx.recyclerview.widget.RecyclerView;

public class ScrollEnableListener2 extends RecyclerView.OnScrollListener {
    public final ComplaintFragment host;

    public ScrollEnableListener2(ComplaintFragment host) {
        super();
        this.host = host;
    }

    @Override
    public void onScrolled(RecyclerView view, int horizontal, int vertical) {
        // Pull-to-refresh only while the list is scrolled to the top
        int getTopRowVerticalPosition = view == null || view.getChildCount() == 0
                ? 0 : view.getChildAt(0).getTop();
        // E.g. a first row at top -40 disables refresh; an empty or null list counts as top 0 and
        // keeps refresh enabled.
        host.swipeRefresh.setEnabled(getTopRowVerticalPosition >= 0);
    }

    @Override
    public void onScrollStateChanged(RecyclerView view, int newState) {
        super.onScrollStateChanged(view, newState);
    }
}
