/*
 * Enables the owner's swipe refresh only when the list is at its top.
 */
package app.ui.screens;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class PlanScrollListener  extends RecyclerView.OnScrollListener {
    public final SupportReportsFragment owner;

    public PlanScrollListener(SupportReportsFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        // With a first child at top -30 the list has scrolled and refresh is turned off; with no
        // children the value is 0, so refresh stays on.
        int topRowVerticalPosition =
                (recyclerView == null || recyclerView.getChildCount() == 0) ? 0 : recyclerView.getChildAt(0).getTop();
        owner.swipeRefresh.setEnabled(topRowVerticalPosition >= 0);
    }
}
