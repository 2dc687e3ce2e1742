/*
 * Makes the clear icon at the right end of DthTransactionFragment's search field undo the search.
 * The text is emptied, the filtered list is refilled from the full transaction list and the list
 * is shown in place of the error view.
 */
package app.ui.screens;

import android.view.MotionEvent;
import android.view.View;

public final class ClearSearchTouchListener implements View.OnTouchListener {
    public final DthTransactionFragment owner;

    public ClearSearchTouchListener(DthTransactionFragment owner) {
        this.owner = owner;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        boolean handled = false;
        try {
            // Tap on the trailing (clear) icon resets the search and shows the full list again
            if (event.getAction() == MotionEvent.ACTION_UP && owner.searchView.getCompoundDrawables()[2] != null
                    && event.getRawX() >= owner.searchView.getRight() - owner.searchView.getCompoundDrawables()[2].getBounds().width()) {
                // Reached only for an up event within the end drawable's width from the field's
                // right edge.
                owner.searchView.setText("");
                // Clearing first keeps the rebuilt list from holding the old matches twice.
                owner.filteredTransactions.clear();
                owner.filteredTransactions.addAll(owner.transactions);
                owner.adapter.notifyDataSetChanged();
                if (owner.errorLayout.getVisibility() == View.VISIBLE) {
                    owner.errorLayout.setVisibility(View.GONE);
                    // The shimmer is hidden along with the error view, but only when the error
                    // view was showing.
                    owner.shimmerLayout.setVisibility(View.GONE);
                    owner.recyclerView.setVisibility(View.VISIBLE);
                }
                handled = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // True consumes the tap so it does not also move the cursor; other touches pass through.
        return handled;
    }
}
