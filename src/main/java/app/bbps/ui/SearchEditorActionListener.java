/*
 * Runs a complaint search when the keyboard's search action is pressed in the
 * AepsSupportFragment's search field.
 */
package app.bbps.ui;

import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import app.service.response.UiUtils;
import app.util2.AppUtils;

public final class SearchEditorActionListener implements TextView.OnEditorActionListener {
    public final AepsSupportFragment fragment;
    public final View view;

    @Override
    public final boolean onEditorAction(final TextView textView, final int n, final KeyEvent keyEvent) {
        final AepsSupportFragment fragment = this.fragment;
        final View view = this.view;
        final boolean handled = false;
        // 3 == EditorInfo.IME_ACTION_SEARCH
        if (n == 3) {
            // A running shimmer means a load is already underway, so no second fetch is made,
            // though the action is still consumed below.
            if (!fragment.shimmerLayout.isShimmerStarted()) {
                fragment.shimmerLayout.setVisibility(View.VISIBLE);
                fragment.recyclerView.setVisibility(View.GONE);
                fragment.shimmerLayout.startShimmer();
                // resetFilter is set to false before fetchComplaints reads it. The call then gets
                // the trimmed search text, both query-formatted dates and the checked chip's
                // status.
                AepsSupportFragment.resetFilter = false;
                fragment.fetchComplaints(AepsSupportFragment.resetFilter, AppUtils.getTrimmedText(fragment.searchView), UiUtils.formatDateForQuery(fragment.fromDateInput.getText().toString().trim()), UiUtils.formatDateForQuery(fragment.toDateInput.getText().toString().trim()), fragment.chipIdToStatus(fragment.chipGroup.getCheckedChipId()));
                UiUtils.hideKeyboard(AepsSupportFragment.activity, view);
            }
            return true;
        }
        // Other editor actions return false, so the default handling runs.
        return handled;
    }

    public SearchEditorActionListener(final AepsSupportFragment fragment, final View view) {
        this.fragment = fragment;
        this.view = view;
    }
}
