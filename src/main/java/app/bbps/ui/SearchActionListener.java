/*
 * Handles the keyboard's search key on the transactions search box: it starts the loading state,
 * posts SearchRunnable 400 ms later and hides the keyboard.
 */
package app.bbps.ui;

import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import app.service.response.UiUtils;
import app.util2.AppUtils;

/* Method for search action of transactions keypad */
public final class SearchActionListener implements TextView.OnEditorActionListener {
    public final BbpsTransactionFragment fragment;
    public final View view;

    public SearchActionListener(BbpsTransactionFragment fragment, View paramView) {
        this.fragment = fragment;
        this.view = paramView;
    }

    @Override
    public final boolean onEditorAction(TextView textView, int action, KeyEvent keyEvent) {
        BbpsTransactionFragment fragment = this.fragment;
        View paramView = this.view;
        // Only IME_ACTION_SEARCH is consumed; returning false for other actions leaves them to the
        // default handling.
        if (action == EditorInfo.IME_ACTION_SEARCH) {
            // A running shimmer means a load is pending, so repeated presses post no extra search,
            // though the key is still reported as handled.
            if (!fragment.shimmerLayout.isShimmerStarted()) {
                fragment.shimmerLayout.setVisibility(View.VISIBLE);
                fragment.shimmerLayout.startShimmer();
                fragment.recyclerView.setVisibility(View.GONE);
                AppUtils.handlerFor(fragment.shimmerLayout).postDelayed(new SearchRunnable(fragment), 400L);
                // Uses the static activity that was set in onAttach.
                UiUtils.hideKeyboard(BbpsTransactionFragment.activity, paramView);
            }
            return true;
        }
        return false;
    }
}
