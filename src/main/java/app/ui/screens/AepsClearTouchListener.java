/*
 * Clears the search field when a released touch lands on its trailing drawable. It then reruns the
 * owner's report search with an empty query, the current date range and the checked status chip,
 * and hides the keyboard.
 */
package app.ui.screens;

import android.view.MotionEvent;
import android.view.View;

import app.util2.AppUtils;

public final class AepsClearTouchListener implements View.OnTouchListener
{
    public final SupportReportsFragment owner;
    public final View targetView;

    @Override
    public final boolean onTouch(View view, MotionEvent event)
    {
        SupportReportsFragment parent = this.owner;
        View rootView = targetView;
        // Worked example: with a field right edge of 1000 px and a 48 px wide trailing drawable, a
        // release at raw x 952 or more counts as a tap on the clear icon.
        try {
            // Touch released on the trailing (clear) drawable of the search field
            if (event.getAction() == MotionEvent.ACTION_UP && parent.searchView.getCompoundDrawables()[2] != null
                    && event.getRawX() >= parent.searchView.getRight() - parent.searchView.getCompoundDrawables()[2].getBounds().width()) {
                // The text is emptied before it is read back below, so the query argument is the
                // empty string.
                parent.searchView.setText("");

                parent.searchReports(
                        SupportReportsFragment.resetSearch,
                        parent.searchView.getText().toString().trim(),
                        AppUtils.toMmDdYyyyFromDdMmmYyyy(parent.fromDateView.getText().toString().trim()),
                        AppUtils.toMmDdYyyyFromDdMmmYyyy(parent.toDateView.getText().toString().trim()),
                        parent.chipToStatus(parent.chipGroup.getCheckedChipId())
                );
                AppUtils.hideKeyboard(SupportReportsFragment.activity, rootView);

                // Returning true consumes the release, so no further touch handling runs. Every
                // other event, and any caught exception, falls through to false.
                return true;
            }

        } catch (Exception e) {
            e.printStackTrace();

        }
        return false;
    }

    public AepsClearTouchListener(SupportReportsFragment supportReportsFragment, View view)
    {
        super();
        this.owner = supportReportsFragment;
        this.targetView = view;
    }
}
