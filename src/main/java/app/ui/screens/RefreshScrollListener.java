package app.ui.screens;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Enables pull-to-refresh on the owning AepsSupportFragment only while its list is scrolled to the top.
 */
public class RefreshScrollListener extends RecyclerView.OnScrollListener {
    public final AepsSupportFragment owner;

    public RefreshScrollListener(AepsSupportFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // Pull-to-refresh is only enabled while the list is scrolled to the top
        int topRowVerticalPosition = (recyclerView == null || recyclerView.getChildCount() == 0) ? 0 : recyclerView.getChildAt(0).getTop();
        // A top child at offset 0 or below the top edge means the first row is fully shown; an
        // empty list also counts as the top.
        owner.swipeRefresh.setEnabled(topRowVerticalPosition >= 0);
    }
}
