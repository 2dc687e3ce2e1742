/*
 * Handles keyboard actions on MicroAtmTransactionFragment's search box and keeps the root view so
 * the keyboard can be hidden from it.
 */
package app.ui.screens;

import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import app.util2.AppUtils;

/**
 * Runs the micro-ATM transaction search when the keyboard's search action is pressed; other
 * actions are left to default handling.
 */
public final class EditorActionListener3 implements TextView.OnEditorActionListener {

    public final MicroAtmTransactionFragment owner;
    public final View view;

    public EditorActionListener3(MicroAtmTransactionFragment owner, View v) {
        this.owner = owner;
        this.view = v;
    }

    @Override
    public final boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            // Handler() binds to the current thread's looper, so FilterRunnable runs on a later
            // pass of that looper, after this callback returns, even with a zero delay.
            new Handler().postDelayed(new FilterRunnable(owner), 0L);
            // Uses the fragment's static activity, so onAttach must have set it.
            AppUtils.hideKeyboard(MicroAtmTransactionFragment.activity, view);
            // Returning true marks the search action as consumed; any other action returns false
            // and gets the default handling.
            return true;
        }
        return false;
    }
}
