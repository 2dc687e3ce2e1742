package app.ui.screens;

import android.view.MotionEvent;
import android.view.View;

/**
 * Clears the search text and restores the full list when the clear icon is tapped.
 */
public final class ClearTextTouchListener implements View.OnTouchListener {
    public final AppSession owner;

    public ClearTextTouchListener(AppSession owner) {
        this.owner = owner;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        AppSession clear2 = owner;
        boolean isconsume = false;
        try {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                // Index 2 is the end (right) compound drawable; without one, touches are never
                // consumed.
                if (clear2.searchView.getCompoundDrawables()[2] != null) {
                    // The tap counts only when its raw screen X falls within the drawable's width
                    // from the view's right edge.
                    if (event.getRawX() >= (clear2.searchView.getRight() - clear2.searchView.getCompoundDrawables()[2].getBounds().width())) {
                        clear2.searchView.setText("");
                        clear2.filteredItems.clear();
                        // The filtered list is rebuilt from the full list so the adapter shows
                        // every item again.
                        clear2.filteredItems.addAll(clear2.items);
                        clear2.adapter.notifyDataSetChanged();

                        // Only change visibility if necessary
                        if (clear2.errorLayout.getVisibility() == View.VISIBLE) {
                            clear2.errorLayout.setVisibility(View.GONE);
                            clear2.shimmerLayout.setVisibility(View.GONE);
                            clear2.transactionList.setVisibility(View.VISIBLE);
                        }

                        isconsume = true;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returning true consumes the UP event only for a tap on the clear icon.
        return isconsume;
    }
}
