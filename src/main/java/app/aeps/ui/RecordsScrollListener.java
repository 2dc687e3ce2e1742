/*
 * Enables the fragment's pull-to-refresh only while the first attached child of the list starts at
 * or below the list's top edge, so a downward swipe refreshes only when the list is at its top.
 */
package app.aeps.ui;

import androidx.recyclerview.widget.RecyclerView;

public class RecordsScrollListener extends RecyclerView.OnScrollListener {

    public final AepsSupportFragment fragment;

    public RecordsScrollListener(AepsSupportFragment aepsSupportFragment) {
        super();
        fragment = aepsSupportFragment;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);

    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        int firstVisibleItem;
        // A missing or empty list counts as top 0 and keeps refresh enabled; a first child at top
        // -35 disables it.
        if (recyclerView == null || recyclerView.getChildCount() == 0)
            firstVisibleItem = 0;
        else
            firstVisibleItem = recyclerView.getChildAt(0).getTop();
        fragment.swipeRefreshLayout.setEnabled(firstVisibleItem >= 0);
    }
}
