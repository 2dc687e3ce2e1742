/*
 * Enables the owner's swipe-to-refresh only while the list's first attached child sits at or below
 * the top edge, so pulling down mid-list scrolls instead of refreshing.
 */
package app.ui.screens;

import androidx.recyclerview.widget.RecyclerView;

public class ScrollEnableListener3 extends RecyclerView.OnScrollListener {
    public final ScrollFragment owner;

    public ScrollEnableListener3(ScrollFragment owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // With no children, top is 0, which enables refresh. Once the first attached child's top
        // is negative, for example -12 after scrolling, setEnabled gets false.
        int top;
        if (recyclerView != null && !(recyclerView.getChildCount() == 0)) {
            top = recyclerView.getChildAt(0).getTop();
        } else {
            top = 0;
        }
        owner.swipeRefreshLayout.setEnabled(top >= 0);
    }
}
