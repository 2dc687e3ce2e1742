/*
 * Keeps an OperatorSearchFragment's pull-to-refresh enabled only while its list is scrolled to the
 * top.
 */
package app.ui.screens;

import androidx.recyclerview.widget.RecyclerView;

public class ScrollSwipeRefreshListener extends RecyclerView.OnScrollListener {

    public final OperatorSearchFragment fragment;

    public ScrollSwipeRefreshListener(OperatorSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);

    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // A child scrolled partly out of view has a negative top; e.g. -30 disables refresh and 0
        // enables it. A null or empty list counts as being at the top.
        int topRowVerticalPosition =
                (recyclerView == null || recyclerView.getChildCount() == 0) ? 0 : recyclerView.getChildAt(0).getTop();
        fragment.swipeRefresh.setEnabled(topRowVerticalPosition >= 0);
    }
}
