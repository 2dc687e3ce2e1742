/*
 * Runs a complaint report search when the keyboard's search action fires in a ComplaintFragment.
 * It switches the fragment to its loading state and resets the shared static filter flag. It then
 * fetches reports with the current search text, date range and checked status chip, and hides the
 * keyboard for the stored view.
 */
package app.ui.screens;

import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import app.util2.AppUtils;

import java.util.Objects;

public final class SearchActionListener implements TextView.OnEditorActionListener {
    public final ComplaintFragment owner;

    public final View view;

    @Override
    public final boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        final ComplaintFragment fragment = this.owner;
        final View view = this.view;
        Objects.requireNonNull(fragment);
        boolean handled = false;
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            // The search is skipped while the shimmer is running, so repeated presses during
            // loading start no extra fetch.
            if (!fragment.shimmerLayout.isShimmerStarted()) {
                fragment.shimmerLayout.setVisibility(View.VISIBLE);
                fragment.reportsList.setVisibility(View.GONE);
                fragment.shimmerLayout.startShimmer();
                // The static flag is reset and then passed in, so a keyboard search always fetches
                // with it false.
                ComplaintFragment.filterFlag = Boolean.FALSE;
                fragment.fetchReports(ComplaintFragment.filterFlag, AppUtils.getTrimmedText(fragment.searchView), AppUtils.getDateText(fragment.fromDateInput), AppUtils.getDateText(fragment.toDateInput), fragment.statusForChip(fragment.statusChips.getCheckedChipId()));
                app.util2.AppUtils.hideKeyboard(ComplaintFragment.activity, view);
            }
            // Search actions are reported as handled even when skipped. Other actions return
            // false, so the editor applies its default behaviour.
            handled = true;
        }
        return handled;
    }

    public SearchActionListener(ComplaintFragment owner, View view) {
        this.owner = owner;
        this.view = view;
    }
}
