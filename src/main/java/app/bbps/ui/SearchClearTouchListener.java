/*
 * When a tap ends on the search field's trailing drawable, clears the field, reloads complaints
 * with the current dates and chip status, and hides the keyboard.
 */
package app.bbps.ui;

import android.view.MotionEvent;
import android.view.View;

import app.service.response.UiUtils;

public final class SearchClearTouchListener implements View.OnTouchListener {
    public final AepsSupportFragment fragment;
    public final View view;

    @Override
    public final boolean onTouch(final View v, final MotionEvent motionEvent) {
        final AepsSupportFragment fragment = this.fragment;
        try {
            // Tap released over the trailing (clear) drawable of the search field
            if (motionEvent.getAction() != MotionEvent.ACTION_UP || fragment.searchView.getCompoundDrawables()[2] == null || motionEvent.getRawX() < fragment.searchView.getRight() - fragment.searchView.getCompoundDrawables()[2].getBounds().width()) {
                // Index 2 of getCompoundDrawables is the right drawable. Any other action, a
                // missing drawable, or an x left of the field's right edge minus the drawable's
                // width returns false, so the field handles the touch as usual.
                return false;
            }
            // Clears the text first, so the fetch below reads an empty search term. resetFilter is
            // passed as currently set.
            fragment.searchView.setText("");
            fragment.fetchComplaints(AepsSupportFragment.resetFilter, fragment.searchView.getText().toString().trim(), UiUtils.formatDateForQuery(fragment.fromDateInput.getText().toString().trim()), UiUtils.formatDateForQuery(fragment.toDateInput.getText().toString().trim()), fragment.chipIdToStatus(fragment.chipGroup.getCheckedChipId()));
            UiUtils.hideKeyboard(AepsSupportFragment.activity, this.view);
            // Returning true consumes the touch, while the catch returns false instead.
            return true;
        } catch (Exception ex) {
            ex.printStackTrace();
            return false;
        }
    }

    public SearchClearTouchListener(final AepsSupportFragment fragment, final View view) {
        this.fragment = fragment;
        this.view = view;
    }
}
