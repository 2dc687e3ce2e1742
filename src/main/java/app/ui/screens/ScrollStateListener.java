/*
 * Scroll listener for MicroAtmSupportFragment's list that enables swipeRefresh only while the list
 * sits at its top.
 */
package app.ui.screens;

import androidx.recyclerview.widget.RecyclerView;

public class ScrollStateListener extends RecyclerView.OnScrollListener {
    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        int topRowVerticalPosition =
                (recyclerView == null || recyclerView.getChildCount() == 0) ? 0 : recyclerView.getChildAt(0).getTop();
        owner.swipeRefresh.setEnabled(topRowVerticalPosition >= 0);
    }

    public final MicroAtmSupportFragment owner;

    public ScrollStateListener(MicroAtmSupportFragment owner) {
        super();
        this.owner = owner;

    }
}
