/*
 * Editor-action handler for TransactionHistoryFragment's search field. On the keyboard's search
 * action it shows and starts the shimmer, hides the history list, and posts a DmtRefreshRunnable
 * 400 ms later through the shimmer's handler. It then hides the keyboard using the given view.
 */
package app.dmt.ui;

import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import app.util2.AppUtils;
import app.service.response2.FormUtils;

/**
 * Runs a history refresh on the search action.
 */
public final class InputEditorActionListener implements TextView.OnEditorActionListener {
    public final TransactionHistoryFragment presenter;
    /**
     * View handed to FormUtils.hideKeyboard after a search starts.
     */
    public final View view;

    @Override
    public final boolean onEditorAction(TextView v, int actionId, KeyEvent keyEvent) {
        TransactionHistoryFragment transactionHistoryFragment = this.presenter;
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            // While the shimmer is running, further search actions start nothing, yet still return
            // true so the action counts as handled.
            if (!transactionHistoryFragment.shimmerLayout.isShimmerStarted()) {
                transactionHistoryFragment.shimmerLayout.setVisibility(View.VISIBLE);
                transactionHistoryFragment.historyList.setVisibility(View.GONE);
                transactionHistoryFragment.shimmerLayout.startShimmer();
                AppUtils.getHandlerView(transactionHistoryFragment.shimmerLayout).postDelayed(new DmtRefreshRunnable(transactionHistoryFragment), 400);
                FormUtils.hideKeyboard(TransactionHistoryFragment.activity, this.view);
            }
            return true;
        }
        // Any other action ID is left to the field's default handling.
        return false;
    }

    public InputEditorActionListener(TransactionHistoryFragment transactionHistoryFragment, View view) {
        this.presenter = transactionHistoryFragment;
        this.view = view;
    }
}
