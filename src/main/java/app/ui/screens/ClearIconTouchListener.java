/*
 * Turns a tap on the right-hand drawable of SaleTransactionFragment's search field into a clear
 * action. The text is emptied and the adapter is filtered again with the empty query.
 */
package app.ui.screens;

import android.view.MotionEvent;
import android.view.View;

import app.ui.adapter.SaleTransactionAdapter;
import app.ui.adapter.TransactionFilter;

public final class ClearIconTouchListener implements View.OnTouchListener {
    public final SaleTransactionFragment owner;

    public ClearIconTouchListener(SaleTransactionFragment owner) {
        this.owner = owner;
    }

    /**
     * Returns true only when a finger-up lands in the drawable area, which consumes the event.
     * Every other touch returns false, so the EditText still handles focus and cursor placement.
     */
    public final boolean onTouch(View v, MotionEvent event) {
        try {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                boolean handled = true;
                // Index 2 is the right-hand (clear) drawable.
                if (this.owner.searchView.getCompoundDrawables()[2] != null) {
                    // Compares the raw X of the touch with the view's right edge minus the
                    // drawable's width. With a right edge of 1000 and a 48-pixel icon, a release
                    // at 952 or beyond clears the field.
                    if (event.getRawX() >= (float) (this.owner.searchView.getRight() - this.owner.searchView.getCompoundDrawables()[2].getBounds().width())) {
                        this.owner.searchView.setText("");
                        SaleTransactionAdapter adapter = this.owner.adapter;
                        TransactionFilter filter = new TransactionFilter(adapter);
                        // A new TransactionFilter over the current adapter is built on each tap.
                        // It is run with the trimmed text, which is now an empty string.
                        filter.filter(this.owner.searchView.getText().toString().trim());
                        return handled;
                    }
                }
            }
        } catch (Exception e) {
            // Exceptions are printed and fall through to return false, so the touch is passed on
            // unhandled.
            e.printStackTrace();
        }

        return false;
    }
}
