/*
 * Handles touches on the fragment's search field. When a finger lifts over the field's right-hand
 * compound drawable, it empties the search text, refills the shown list from the full list, and
 * swaps the error views back for the list.
 */
package app.aeps.ui;

import android.view.MotionEvent;
import android.view.View;

public final class ClearTextTouchListener implements View.OnTouchListener {
    public final AepsTransactionsFragment owner;

    public ClearTextTouchListener(AepsTransactionsFragment owner) {
        this.owner = owner;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        AepsTransactionsFragment owner = this.owner;
        // Returning true consumes the lift. Any other touch returns false, so the field keeps its
        // normal editing behaviour.
        boolean handled = false;
        try {
            // a tap on the right-hand drawable clears the search and restores the full list
            if (event.getAction() == MotionEvent.ACTION_UP && owner.searchView.getCompoundDrawables()[2] != null
                    && event.getRawX() >= owner.searchView.getRight() - owner.searchView.getCompoundDrawables()[2].getBounds().width()) {
                owner.searchView.setText("");
                // Clearing before addAll keeps displayedTransactions an exact copy of
                // allTransactions instead of appending duplicates.
                owner.displayedTransactions.clear();
                owner.displayedTransactions.addAll(owner.allTransactions);
                owner.adapter.notifyDataSetChanged();
                if (owner.errorLayout.getVisibility() == View.VISIBLE) {
                    owner.errorLayout.setVisibility(View.GONE);
                    owner.errorTitle.setVisibility(View.GONE);
                    owner.recyclerView.setVisibility(View.VISIBLE);
                }
                handled = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return handled;
    }
}
