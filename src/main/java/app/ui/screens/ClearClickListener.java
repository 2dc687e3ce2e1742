package app.ui.screens;

import android.view.View;

/**
 * The toolbar's navigation button closes the add-bank dialog.
 */
public final class ClearClickListener implements View.OnClickListener {
    public final BankSelectFragment owner;

    public ClearClickListener(BankSelectFragment fragment) {
        this.owner = fragment;
    }

    public final void onClick(View view) {
        this.owner.dismiss();
    }
}
