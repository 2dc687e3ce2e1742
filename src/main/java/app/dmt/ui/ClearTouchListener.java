/*
 * Touch handler for TransactionHistoryFragment's search field that treats a finger lift over the
 * right-hand compound drawable as a clear tap. It empties the field, refills filteredTransactions
 * from the full transactions list and refreshes the adapter. If the error panel was showing, it
 * also hides that panel and the shimmer and shows the history list again.
 */
package app.dmt.ui;

import android.view.MotionEvent;
import android.view.View;

public final class ClearTouchListener implements View.OnTouchListener {
    public final TransactionHistoryFragment presenter;

    @Override
    public final boolean onTouch(View v, MotionEvent motionEvent) {
        TransactionHistoryFragment transactionHistoryFragment = this.presenter;
        try {
            // Index 2 of getCompoundDrawables is the right drawable; returning false lets the
            // field handle every other touch normally.
            if (motionEvent.getAction() != MotionEvent.ACTION_UP || transactionHistoryFragment.searchView.getCompoundDrawables()[2] == null) {
                return false;
            }
            // The tap counts only when x is within the icon's width of the field's right edge,
            // e.g. right 1000 and icon width 60 accept x of 940 or more.
            if (motionEvent.getRawX() < ((float) (transactionHistoryFragment.searchView.getRight() - transactionHistoryFragment.searchView.getCompoundDrawables()[2].getBounds().width()))) {
                return false;
            }
            transactionHistoryFragment.searchView.setText("");
            transactionHistoryFragment.filteredTransactions.clear();
            // filteredTransactions keeps its instance and is refilled rather than reassigned.
            transactionHistoryFragment.filteredTransactions.addAll(transactionHistoryFragment.transactions);
            transactionHistoryFragment.adapter.notifyDataSetChanged();
            // The list views are swapped back only when the error panel was showing.
            if (transactionHistoryFragment.errorLayout.getVisibility() != View.VISIBLE) {
                return true;
            }
            transactionHistoryFragment.errorLayout.setVisibility(View.GONE);
            transactionHistoryFragment.shimmerLayout.setVisibility(View.GONE);
            transactionHistoryFragment.historyList.setVisibility(View.VISIBLE);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception, such as a view not yet set, reports the touch as unhandled.
            return false;
        }
    }

    public ClearTouchListener(TransactionHistoryFragment transactionHistoryFragment) {
        this.presenter = transactionHistoryFragment;
    }
}
