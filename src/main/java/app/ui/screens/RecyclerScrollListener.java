/*
 * Scroll listener for a list in BankAccountSheet; the constructor keeps nothing from the sheet,
 * and state changes go straight to the base class.
 */
package app.ui.screens;

import androidx.recyclerview.widget.RecyclerView;

public class RecyclerScrollListener extends RecyclerView.OnScrollListener {
    public RecyclerScrollListener(BankAccountSheet bankAccountSheet) {
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // Skips a null or empty list, since getChildAt(0) would then return null.
        if (!(recyclerView == null || recyclerView.getChildCount() == 0)) {
            recyclerView.getChildAt(0).getTop();
        }
    }
}
