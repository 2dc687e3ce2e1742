/*
 * Click listener that calls the ActionOwner's showDatePicker on every click, whichever view was
 * clicked.
 */
package app.ui.screens;

import android.view.View;

public final class RetryClickListener3 implements View.OnClickListener {

    public final ActionOwner fragment;

    @Override
    public final void onClick(View it) {
        fragment.showDatePicker();
    }

    public RetryClickListener3(ActionOwner fragment) {
        this.fragment = fragment;
    }
}
