/*
 * Editor-action handler for AepsSupportFragment's search field. On the search action it replaces
 * the list with the running shimmer, calls searchReports with the query, both dates and the
 * checked filter's status, and hides the keyboard.
 */
package app.dmt.ui;

import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import app.util2.AppUtils;
import app.service.response2.FormUtils;

/**
 * Runs a history search on the keyboard's search action.
 */
public final class SearchEditorActionListener implements TextView.OnEditorActionListener {
    public final AepsSupportFragment presenter;
    /**
     * View handed to FormUtils.hideKeyboard after a search starts.
     */
    public final View view;

    @Override
    public final boolean onEditorAction(TextView v, int actionId, KeyEvent keyEvent) {
        AepsSupportFragment aepsSearchHistoryFragment = this.presenter;
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            // While the shimmer is running, further search actions start no new search but are
            // still reported as handled.
            if (!aepsSearchHistoryFragment.shimmerLayout.isShimmerStarted()) {
                aepsSearchHistoryFragment.shimmerLayout.setVisibility(View.VISIBLE);
                aepsSearchHistoryFragment.recyclerView.setVisibility(View.GONE);
                aepsSearchHistoryFragment.shimmerLayout.startShimmer();
                // statusFilter is reset to false as it is passed, so the search starts a fresh result
                // list rather than appending a page.
                aepsSearchHistoryFragment.searchReports(AepsSupportFragment.statusFilter = Boolean.FALSE, AppUtils.getQueryText(aepsSearchHistoryFragment.searchView), FormUtils.formatDateDashed(aepsSearchHistoryFragment.fromDateInput.getText().toString().trim()), FormUtils.formatDateDashed(aepsSearchHistoryFragment.toDateInput.getText().toString().trim()), aepsSearchHistoryFragment.chipIdToStatus(aepsSearchHistoryFragment.filterChipGroup.getCheckedChipId()));
                FormUtils.hideKeyboard(AepsSupportFragment.activity, this.view);
            }
            return true;
        }
        // Any other action ID falls through to the default handling.
        return false;
    }

    public SearchEditorActionListener(AepsSupportFragment aepsSearchHistoryFragment, View view) {
        this.presenter = aepsSearchHistoryFragment;
        this.view = view;
    }
}
