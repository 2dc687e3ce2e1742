/*
 * Detects a finger lift on the close icon at the right of the search field. When it finds one, it
 * empties the field, sets the shared searchCleared flag, refetches the complaints with the current
 * dates and status chip, and hides the keyboard. Touches anywhere else are returned unconsumed, so
 * the field handles them normally.
 */
package app.aeps.ui;

import android.view.MotionEvent;
import android.view.View;

import java.util.Objects;

public final class SearchTouchListener implements View.OnTouchListener {
    public final AepsSupportFragment fragment;
    public final View view;

    public SearchTouchListener(AepsSupportFragment fragment, View view) {
        this.fragment = fragment;
        this.view = view;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent motionEvent) {
        AepsSupportFragment localFragment = this.fragment;
        View localView = this.view;
        Objects.requireNonNull(localFragment);
        try {
            if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                // Index 2 of getCompoundDrawables is the right drawable, the one SearchTextWatcher
                // sets while text is typed.
                if (localFragment.searchView.getCompoundDrawables()[2] != null) {
                    // A touch counts as on the icon when its raw x is at or beyond the field's
                    // right edge minus the icon's width.
                    if (motionEvent.getRawX() >= localFragment.searchView.getRight() - localFragment.searchView.getCompoundDrawables()[2].getBounds().width()) {
                        localFragment.searchView.setText("");
                        // The field has just been emptied, so the search segment of the request
                        // URL becomes null.
                        localFragment.fetchComplaints(AepsSupportFragment.searchCleared = true, localFragment.searchView.getText().toString().trim(),
                                app.util2.AppUtils.toDashedDate(localFragment.fromDateInput.getText().toString().trim()),
                                app.util2.AppUtils.toDashedDate(localFragment.toDateInput.getText().toString().trim()),
                                localFragment.chipIdToStatus(localFragment.filterChips.getCheckedChipId()));
                        app.util2.AppUtils.hideKeyboard(AepsSupportFragment.activity, localView);
                        // Returning true consumes the lift, so the field does not also handle it
                        // as a normal tap.
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
