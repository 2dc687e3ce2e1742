/*
 * Runs a complaint search on AepsSupportFragment when the keyboard's search action is pressed. It
 * swaps the list for the shimmer and resets the static searchCleared flag. It then fetches with
 * the search text, the dashed dates and the chip status, and hides the keyboard for the stored
 * view.
 */
package app.aeps.ui;

import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import app.util2.AppUtils;

public final class RecordsEditorActionListener implements TextView.OnEditorActionListener {

    public final AepsSupportFragment fragment;
    public final View view;

    public RecordsEditorActionListener(AepsSupportFragment aepsSupportFragment, View view) {
        this.fragment = aepsSupportFragment;
        this.view = view;
    }

    @Override
    public final boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            // A running shimmer means a search is already in progress, so a second press is
            // consumed without starting another request.
            if (!fragment.shimmerLayout.isShimmerStarted()) {
                fragment.shimmerLayout.setVisibility(View.VISIBLE);
                fragment.complaintList.setVisibility(View.GONE);
                fragment.shimmerLayout.startShimmer();
                AepsSupportFragment.searchCleared = false;
                fragment.fetchComplaints(AepsSupportFragment.searchCleared,
                        AppUtils.textOf(fragment.searchView),
                        AppUtils.toDashedDate(fragment.fromDateInput.getText().toString().trim()),
                        AppUtils.toDashedDate(fragment.toDateInput.getText().toString().trim()),
                        fragment.chipIdToStatus(fragment.filterChips.getCheckedChipId()));
                AppUtils.hideKeyboard(AepsSupportFragment.activity, view);
            }
            return true;
        }
        // Any other action returns false, so the editor's default handling still applies.
        return false;
    }
}
