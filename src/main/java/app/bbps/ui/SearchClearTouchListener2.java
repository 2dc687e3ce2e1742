/*
 * Treats a finger lift on the end icon of BbpsTransactionFragment's search field as a clear
 * action. The text is emptied, the filtered list is reset to every transaction and the list is
 * shown again.
 */
package app.bbps.ui;

import android.view.MotionEvent;
import android.view.View;

public final class SearchClearTouchListener2 implements View.OnTouchListener {
    public final BbpsTransactionFragment fragment;

    public SearchClearTouchListener2(BbpsTransactionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        BbpsTransactionFragment fragment= this.fragment;
        boolean handled = false;
        try {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                // Index 2 of getCompoundDrawables is the right-hand drawable. With none set, no
                // touch is handled.
                if (fragment.searchView.getCompoundDrawables()[2] != null) {
                    // touch landed on the clear icon at the end of the search field
                    boolean touchHandled = event.getRawX() >= (fragment.searchView.getRight() - fragment.searchView.getCompoundDrawables()[2].getBounds().width());
                    // For example, with the field's right edge at 1000 and a 60 px wide icon, a
                    // lift at raw X 940 or more clears the search.
                    if (touchHandled) {
                        fragment.searchView.setText("");
                        fragment.filteredTransactions.clear();
                        fragment.filteredTransactions.addAll(fragment.transactions);
                        fragment.adapter.notifyDataSetChanged();
                        // If the error panel is showing, it is replaced by the restored list.
                        if (fragment.errorLayout.getVisibility() == View.VISIBLE) {
                            fragment.errorLayout.setVisibility(View.GONE);
                            fragment.shimmerLayout.setVisibility(View.GONE);
                            fragment.recyclerView.setVisibility(View.VISIBLE);
                        }
                        handled = true;
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        // True only for a clear tap, which consumes the event. Other touches return false, so the
        // field handles them as usual.
        return handled;
    }
}
