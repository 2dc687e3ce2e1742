/*
 * Handles the keyboard Search action for ScrollFragment by posting FilterRunnable3 through a
 * Handler, hiding the keyboard with the static activity and the stored view, and marking the event
 * handled.
 */
package app.ui.screens;

import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import app.util2.AppUtils;

public final class EditorActionListener implements TextView.OnEditorActionListener {

    public final ScrollFragment owner;
    public final View view;

    public EditorActionListener(ScrollFragment owner, View v) {
        this.owner = owner;
        this.view = v;
    }

    @Override
    public final boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {


        boolean handled = false;
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                // Handle search action
                new Handler().postDelayed(new FilterRunnable3(owner), 0L);
                AppUtils.hideKeyboard(ScrollFragment.activity, view);
                handled = true;
            }
            // Other actions return false, so the default editor handling still applies.
            return handled;
    }
}
