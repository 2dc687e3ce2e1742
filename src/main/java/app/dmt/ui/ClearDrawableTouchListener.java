/*
 * Clears the fragment's search field when a touch is released over its trailing drawable, then
 * reruns the report search with the current filters and hides the keyboard.
 */
package app.dmt.ui;

import android.view.MotionEvent;
import android.view.View;

import app.service.response2.FormUtils;

final public class ClearDrawableTouchListener implements View.OnTouchListener {
    final public View view;
    final public AepsSupportFragment owner;
    public ClearDrawableTouchListener(AepsSupportFragment owner, View view) {
        this.owner = owner;
        this.view = view;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        try {
            // releasing over the trailing (clear) drawable empties the search box and reloads the reports
            if (event.getAction() == MotionEvent.ACTION_UP && owner.searchView.getCompoundDrawables()[2] != null
                    && event.getRawX() >= owner.searchView.getRight() - owner.searchView.getCompoundDrawables()[2].getBounds().width()) {
                // Clearing first means the search text passed on the next line is empty.
                owner.searchView.setText("");
                // The dates are reformatted with formatDateDashed and the status comes from the
                // checked filter chip, so only the query text changes.
                owner.searchReports(AepsSupportFragment.statusFilter, owner.searchView.getText().toString().trim(), FormUtils.formatDateDashed(owner.fromDateInput.getText().toString().trim()), FormUtils.formatDateDashed(owner.toDateInput.getText().toString().trim()), owner.chipIdToStatus(owner.filterChipGroup.getCheckedChipId()));
                FormUtils.hideKeyboard(AepsSupportFragment.activity, view);
                // Returning true consumes the release so the field does not also handle it; every
                // other event returns false and keeps normal text editing.
                return true;
            }
        } catch (Exception ex) {
            // Any exception from the lookups or the search is printed, and the touch is then
            // reported as unhandled.
            ex.printStackTrace();
        }
        return false;
    }
}
