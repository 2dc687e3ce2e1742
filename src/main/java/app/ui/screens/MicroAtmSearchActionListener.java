/*
 * When the keyboard's search action fires, this shows MicroAtmSupportFragment's shimmer, hides its
 * list and starts a search. The search uses the typed text, the trimmed from and to dates, and the
 * status mapped from the checked chip, then the keyboard is hidden. A press while the shimmer is
 * running is consumed and ignored.
 */
package app.ui.screens;

import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import app.util2.AppUtils;

public final class MicroAtmSearchActionListener implements TextView.OnEditorActionListener {
    public final MicroAtmSupportFragment fragment;
    public final View view;

    public MicroAtmSearchActionListener(MicroAtmSupportFragment fragment, View view) {
        this.fragment = fragment;
        this.view = view;
    }

    @Override
    public final boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        boolean handled = false;
        // Any action other than search returns false, so the framework handles it.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            // start a new search only when no load is running
            if (!fragment.shimmerLayout.isShimmerStarted()) {
                fragment.shimmerLayout.setVisibility(View.VISIBLE);
                fragment.recyclerView.setVisibility(View.GONE);
                fragment.shimmerLayout.startShimmer();
                // searchFlag is set to false before the call, so the search replaces the list
                // instead of paging it.
                fragment.searchReports(MicroAtmSupportFragment.searchFlag = Boolean.FALSE,
                        app.util2.AppUtils.getInputText(fragment.searchView),
                        app.util2.AppUtils.getTrimmedText(fragment.fromDate),
                        app.util2.AppUtils.getTrimmedText(fragment.toDate),
                        fragment.chipToStatus(fragment.chipGroup.getCheckedChipId()));
                AppUtils.hideKeyboard(MicroAtmSupportFragment.activity, view);
            }
            // Set even when a load was already running, so a repeated press is consumed without
            // starting a second search.
            handled = true;
        }
        return handled;
    }
}
