/*
 * Handles touches on a list fragment's search field: a touch that ends over the field's right-hand
 * drawable empties the query and shows the full transaction list again.
 */
package app.ui.screens;

import android.view.MotionEvent;
import android.view.View;

import java.util.Objects;

public final class ClearTextOnTouchListener implements View.OnTouchListener {
    public final ListFragment owner;

    public ClearTextOnTouchListener(ListFragment owner) {
        this.owner = owner;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        ListFragment mobileTransactionFragment = this.owner;
        Objects.requireNonNull(mobileTransactionFragment);
        // Returning true consumes the touch; any other touch, or an exception, falls through with
        // false so the field's normal touch handling continues.
        boolean handled = false;
        try {
            // The hit test compares the raw screen X with the field's right
            // edge minus the icon width.
            if (motionEvent.getAction() == MotionEvent.ACTION_UP && mobileTransactionFragment.searchField.getCompoundDrawables()[2] != null && motionEvent.getRawX() >= ((float) (mobileTransactionFragment.searchField.getRight() - mobileTransactionFragment.searchField.getCompoundDrawables()[2].getBounds().width()))) {
                mobileTransactionFragment.searchField.setText("");
                mobileTransactionFragment.filteredTransactions.clear();
                // The filtered list is refilled in place rather than replaced, so any holder of
                // that same list object sees every transaction after the notify.
                mobileTransactionFragment.filteredTransactions.addAll(mobileTransactionFragment.transactions);
                mobileTransactionFragment.adapter.notifyDataSetChanged();
                // An error or empty state left by the search is swapped back for the list.
                if (mobileTransactionFragment.errorLayout.getVisibility() == View.VISIBLE) {
                    mobileTransactionFragment.errorLayout.setVisibility(View.GONE);
                    mobileTransactionFragment.shimmerLayout.setVisibility(View.GONE);
                    mobileTransactionFragment.recyclerView.setVisibility(View.VISIBLE);
                }
                handled = true;
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return handled;
    }
}
