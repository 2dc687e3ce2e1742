/*
 * Keeps the session's swipe-to-refresh enabled only while the list is scrolled to its top.
 */
package app.ui.screens;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class SwipeRefreshScrollListener extends RecyclerView.OnScrollListener {
    public final AppSession session;

    public SwipeRefreshScrollListener(AppSession session) {
        this.session = session;
    }

    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
    }

    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        // The top of the first attached child is 0 or more only at the top of the list; for
        // example -12 after scrolling disables refresh, and an empty list counts as 0.
        int topRowVerticalPosition = recyclerView == null || recyclerView.getChildCount() == 0 ? 0 : recyclerView.getChildAt(0).getTop();
        this.session.swipeRefresh.setEnabled(topRowVerticalPosition >= 0);
    }
}
