package app.ui.screens;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A class for the scroll event of the RecyclerView to enable or disable the fragment's refresh layout
 */
public class ScrollEnableListener extends RecyclerView.OnScrollListener {

    public final ListFragment owner;

    /**
     * Constructor that receives a ListFragment object
     *
     * @param owner ListFragment
     */
    public ScrollEnableListener(ListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

        // With no visible rows the offset counts as 0, so pull to refresh stays enabled on an
        // empty list.
        int topRowVerticalPosition = (recyclerView == null || recyclerView.getChildCount() == 0) ? 0 : recyclerView.getChildAt(0).getTop();
        // Refresh is enabled only while the first visible child's top is at or below the list's
        // top edge, meaning it is fully visible.
        owner.refreshLayout.setEnabled(topRowVerticalPosition >= 0);

    }

}
