/*
 * Touch handler for a search field that treats a finger lift on its right-hand drawable as a clear
 * command: it empties the text, copies every item back into the filtered list and hides the error
 * view if it is showing.
 */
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
        AppSession session = owner;
        boolean isconsume = false;
        try {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                // Index 2 is the right drawable; with none set, the touch is not checked further.
                if (session.searchView.getCompoundDrawables()[2] != null) {
                    // The tap counts when x reaches into the icon's width from the right edge,
                    // e.g. right 1000 and width 48 accept x of 952 or more.
                    if (event.getRawX() >= (session.searchView.getRight() - session.searchView.getCompoundDrawables()[2].getBounds().width())) {
                        session.searchView.setText("");
                        session.filteredItems.clear();
                        session.filteredItems.addAll(session.items);
                        session.adapter.notifyDataSetChanged();

                        // Only change visibility if necessary
                        if (session.errorLayout.getVisibility() == View.VISIBLE) {
                            session.errorLayout.setVisibility(View.GONE);
                            session.shimmerLayout.setVisibility(View.GONE);
                            session.transactionList.setVisibility(View.VISIBLE);
                        }

                        // Only this clearing lift returns true and is consumed; every other event
                        // returns false and falls to the field's own handling.
                        isconsume = true;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isconsume;
    }
}
