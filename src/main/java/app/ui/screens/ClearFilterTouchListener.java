/*
 * Makes the clear icon at the right end of BankAccountSheet's search field reset the search: it
 * empties the text, re-runs the history adapter's filter and swaps the error view back for the
 * list.
 */
package app.ui.screens;

import android.view.MotionEvent;
import android.view.View;

public final class ClearFilterTouchListener implements View.OnTouchListener {
    public final BankAccountSheet owner;

    public ClearFilterTouchListener(BankAccountSheet owner) {
        this.owner = owner;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        boolean handled = false;
        try {
            // Tap on the trailing (clear) icon resets the filter text and re-filters the list
            if (event.getAction() == MotionEvent.ACTION_UP && owner.searchView.getCompoundDrawables()[2] != null
                    && event.getRawX() >= owner.searchView.getRight() - owner.searchView.getCompoundDrawables()[2].getBounds().width()) {
                // Index 2 of getCompoundDrawables is the end (right) drawable; only an up event
                // landing within its width from the field's right edge reaches here.
                owner.searchView.setText("");
                // Filters on the now-empty trimmed text.
                owner.historyAdapter.getFilter().filter(owner.searchView.getText().toString().trim());
                if (owner.errorLayout.getVisibility() == View.VISIBLE) {
                    owner.errorLayout.setVisibility(View.GONE);
                    owner.historyList.setVisibility(View.VISIBLE);
                }
                // Returning true consumes only this up event; every other touch returns false so
                // the field keeps its normal editing and cursor handling.
                handled = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return handled;
    }
}
