/*
 * Editor action handler that reloads AppSession's transaction list when a search is submitted. It
 * hides the list behind a shimmer and then runs EmptyRunnable2 400 ms later.
 */
package app.ui.screens;

import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import app.util2.AppUtils;
import app.service.response.UiUtils;

/**
 * Starts the search when the keyboard's search action (IME_ACTION_SEARCH) is pressed.
 */
public final class SubmitEditorActionListener implements TextView.OnEditorActionListener {
    public final AppSession fragment;
    public final View focusView;

    public SubmitEditorActionListener(AppSession fragment, View focusView) {
        this.fragment = fragment;
        this.focusView = focusView;
    }

    @Override
    public final boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        AppSession fragment = this.fragment;
        View focusView = this.focusView;
        boolean handled = false;
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            // Does nothing if the shimmer is already running, which stops repeated presses from
            // stacking reloads.
            if (!fragment.shimmerLayout.isShimmerStarted()) {
                fragment.shimmerLayout.setVisibility(View.VISIBLE);
                fragment.transactionList.setVisibility(View.GONE);
                // The delayed runnable is posted through the object that AppUtils.startShimmer
                // returns.
                AppUtils.startShimmer(fragment.shimmerLayout).postDelayed(new EmptyRunnable2(fragment), 400);
                // The keyboard is hidden using focusView, the view given at construction.
                UiUtils.hideKeyboard(AppSession.activity, focusView);
            }
            // A search is reported as handled even when a shimmer is already running, so the
            // keyboard's default action does not follow it; other actions return false.
            handled = true;
        }
        return handled;
    }
}
