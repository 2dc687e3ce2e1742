/*
 * Makes the right-hand compound drawable of the owner's search field act as a clear button: when a
 * finger lifts over it, the text is emptied, the adapter filter runs again with the empty query,
 * and a visible error layout is swapped back for the list.
 */
package app.ui.screens;

import android.view.MotionEvent;
import android.view.View;

public final class ClearTouchListener implements View.OnTouchListener {
    public final OperatorSearchFragment owner;

    public ClearTouchListener(OperatorSearchFragment owner) {
        this.owner = owner;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        boolean isTouched=false;
        try {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                if (owner.searchView.getCompoundDrawables()[2] != null) {
                    // getRawX is a screen coordinate and getRight is relative to the parent; with
                    // right 1000 and a drawable 48 wide, a lift at x 952 or more counts.
                    if (event.getRawX() >= (owner.searchView.getRight() - owner.searchView.getCompoundDrawables()[2].getBounds().width())) {
                        owner.searchView.setText("");
                        owner.adapter.getFilter().filter(owner.searchView.getText().toString().trim());

                        if (owner.errorLayout.getVisibility() == View.VISIBLE) {
                            owner.errorLayout.setVisibility(View.GONE);
                            owner.shimmerLayout.setVisibility(View.GONE);
                            owner.recyclerView.setVisibility(View.VISIBLE);
                        }
                        isTouched = true;
                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        // Returns true only when the clear ran, so other touches still reach the view's default
        // handling.
        return isTouched;
    }
}
