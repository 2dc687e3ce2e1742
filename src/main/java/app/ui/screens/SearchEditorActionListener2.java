/*
 * Runs a report search when the keyboard's search key is pressed, showing a shimmer placeholder in
 * place of the results list while it loads.
 */
package app.ui.screens;

import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import app.util2.AppUtils;

/**
 * A listener to trigger search when the user clicks on the "Search" button on the keyboard
 */
public final class SearchEditorActionListener2 implements TextView.OnEditorActionListener {

    public final AepsSupportFragment form;
    public final View view;

    public SearchEditorActionListener2 (AepsSupportFragment form, View view) {
        this.form = form;
        this.view = view;
    }

    @Override
    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean handled = false ;
        if (actionId == EditorInfo.IME_ACTION_SEARCH ) {

            // A running shimmer is taken to mean a search is in progress, so further presses start
            // nothing.
            if (!form.shimmerLayout.isShimmerStarted()) {
                form.shimmerLayout.setVisibility(View.VISIBLE);
                form.reportsRecycler.setVisibility(View.GONE);
                form.shimmerLayout.startShimmer();

                // The shared static filter flag is reset before searching.
                AepsSupportFragment.filterFlag = false;
                form.searchReports(AepsSupportFragment.filterFlag, AppUtils.textOf(form.searchView),
                        AppUtils.fieldTextOf(form.fromDate), AppUtils.fieldTextOf(form.toDate), form.chipIdToType(form.filterChipGroup.getCheckedChipId()));
                AppUtils.hideKeyboard(AepsSupportFragment.activity, view);
            }

            // The search action is reported as handled even when it is ignored; any other action
            // returns false and keeps its default behaviour.
            handled = true;
        }
        return handled;
    }

}
