/*
 * When the keyboard's search action fires, this puts DthTransactionFragment into its loading
 * state, posts DthPlanFetchTask to run 400 ms later on the shimmer's root view, and hides the
 * keyboard. A press that arrives while the shimmer is already running is consumed without starting
 * anything.
 */
package app.ui.screens;

import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import app.util2.AppUtils;

public final class DthSearchActionListener implements TextView.OnEditorActionListener {
    public final DthTransactionFragment fragment;
    public final View view;

    public DthSearchActionListener(DthTransactionFragment fragment, View view) {
        this.fragment = fragment;
        this.view = view;
    }

    @Override
    public final boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        boolean handled = false;
        // Only IME_ACTION_SEARCH is handled; any other action returns false and is left to the
        // framework.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            // start a new search only when no load is running
            if (!fragment.shimmerLayout.isShimmerStarted()) {
                fragment.shimmerLayout.setVisibility(View.VISIBLE);
                fragment.shimmerLayout.startShimmer();
                fragment.recyclerView.setVisibility(View.GONE);
                app.util2.AppUtils.getRootView(fragment.shimmerLayout).postDelayed(new DthPlanFetchTask(fragment), 400);
                // Uses the fragment's static activity field together with the view given at
                // construction.
                AppUtils.hideKeyboard(DthTransactionFragment.activity, view);
            }
            // True even when a load was already running, so that press is swallowed rather than
            // passed on.
            handled = true;
        }
        return handled;
    }
}
