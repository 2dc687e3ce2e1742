/*
 * Turns pull-to-refresh on only while the list is scrolled to its top.
 */
package app.ui.screens;

import androidx.recyclerview.widget.RecyclerView;

public class RecyclerScrollListener2 extends RecyclerView.OnScrollListener {
    public final WithdrawTransactionFragment host;

    public RecyclerScrollListener2(WithdrawTransactionFragment host) {
        super();
        this.host = host;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        int topRowVerticalPosition =
                (recyclerView == null || recyclerView.getChildCount() == 0) ? 0 : recyclerView.getChildAt(0).getTop();
        host.swipeRefresh.setEnabled(topRowVerticalPosition >= 0);
    }
}
