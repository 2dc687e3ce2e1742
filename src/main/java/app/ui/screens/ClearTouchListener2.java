/*
 * Clears the fragment's search field and re-runs its transaction filter when a finger lifts over
 * the clear icon drawn at the field's right end.
 */
package app.ui.screens;

import android.view.MotionEvent;
import android.view.View;

public final class ClearTouchListener2 implements View.OnTouchListener {
    public final ScrollFragment target;

    public ClearTouchListener2(ScrollFragment aepsTransactionFragment) {
        this.target = aepsTransactionFragment;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        // Example: with getRight() at 1000 and a 48-pixel-wide icon, a release at raw X 952 or
        // more counts as a tap on the icon.
        try {
            // index 2 is the right-hand compound drawable (the clear icon)
            if (motionEvent.getAction() == MotionEvent.ACTION_UP)
                if (target.searchView.getCompoundDrawables()[2] != null)
                    if (motionEvent.getRawX() >= (target.searchView.getRight() - target.searchView.getCompoundDrawables()[2].getBounds().width())) {
                        target.searchView.setText("");
                        target.adapter.new TransactionFilter(target.adapter).filter(target.searchView.getText().toString().trim());
                        // Returning true consumes the touch; other touches, and any exception,
                        // fall through to false so the field keeps its normal handling.
                        return true;
                    }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }
}
