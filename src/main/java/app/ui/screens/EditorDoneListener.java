package app.ui.screens;

import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import app.util2.AppUtils;

/**
 * Runs the search on the sale transaction list when the keyboard's search action is pressed.
 */
public final class EditorDoneListener implements TextView.OnEditorActionListener {
    public final SaleTransactionFragment owner;
    public final View view;

    public EditorDoneListener(SaleTransactionFragment owner, View view) {
        this.owner = owner;
        this.view = view;
    }

    // Reacts only to the search IME action.
    @Override
    public final boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        SaleTransactionFragment fragment = this.owner;
        View view = this.view;
        if (actionId != EditorInfo.IME_ACTION_SEARCH) {
            return false;
        }
        // The filter is posted instead of run inline so it happens after the action is handled.
        new Handler().postDelayed(new FilterRunnable2(fragment), 0);
        AppUtils.hideKeyboard(SaleTransactionFragment.activity, view);
        // Returning true consumes the action.
        return true;
    }
}
