package app.ui.screens;

import android.view.View;

/**
 * The clear button resets the add-bank form with both reset flags off.
 */
public final class ClearClickListener implements View.OnClickListener {
    public final BankSelectFragment owner;

    public ClearClickListener(BankSelectFragment fragment) {
        this.owner = fragment;
    }

    public final void onClick(View view) {
        this.owner.reset(false, false);
    }
}
