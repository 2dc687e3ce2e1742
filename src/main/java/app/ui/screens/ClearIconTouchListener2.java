/*
 * Touch listener on WithdrawTransactionFragment's search field that turns a tap on the end clear
 * icon into a full reset. On reset it empties the text, refills filteredTransactions from
 * transactions and redraws the list. It also swaps the error view back to the list if the error
 * view was showing.
 */
package app.ui.screens;

import android.view.MotionEvent;
import android.view.View;

public final class ClearIconTouchListener2 implements View.OnTouchListener {
    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        // Stays false for every touch that is not a clear-icon tap, so those touches reach the
        // field's normal handling such as moving the cursor.
        boolean handled = false;
        try {
            // A tap on the right-hand clear icon resets the search
            if (motionEvent.getAction() == MotionEvent.ACTION_UP && fragment.searchView.getCompoundDrawables()[2] != null
                    && motionEvent.getRawX() >= fragment.searchView.getRight() - fragment.searchView.getCompoundDrawables()[2].getBounds().width()) {
                // Emptying the text also fires the field's text watchers, which remove the clear
                // icon.
                fragment.searchView.setText("");
                // The full list is restored into filteredTransactions in place, so the adapter keeps the
                // same list reference.
                fragment.filteredTransactions.clear();
                fragment.filteredTransactions.addAll(fragment.transactions);
                fragment.adapter.notifyDataSetChanged();
                if (fragment.errorLayout.getVisibility() == View.VISIBLE) {
                    fragment.errorLayout.setVisibility(View.GONE);
                    fragment.errorImage.setVisibility(View.GONE);
                    fragment.transactionList.setVisibility(View.VISIBLE);
                }
                handled = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return handled;
    }

    public final WithdrawTransactionFragment fragment;

    public ClearIconTouchListener2(WithdrawTransactionFragment fragment) {
        super();
        this.fragment = fragment;

    }
}
