/*
 * Enables DthTransactionFragment's pull-to-refresh only while its list sits at the top, checking
 * the top edge of the first attached row on every scroll.
 */
package app.ui.screens;

import androidx.recyclerview.widget.RecyclerView;

public class HistoryScrollListener extends RecyclerView.OnScrollListener {

    private final DthTransactionFragment listFragment;

    public HistoryScrollListener(DthTransactionFragment fragment) {
        super();
        this.listFragment = fragment;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // A null or empty list counts as top 0 and keeps refresh on; a first row scrolled 30 px
        // above the edge gives -30 and disables it.
        int topRowVerticalPosition = (recyclerView == null || recyclerView.getChildCount() == 0)
                ? 0 : recyclerView.getChildAt(0).getTop();
        listFragment.refreshLayout.setEnabled(topRowVerticalPosition >= 0);
    }
}
