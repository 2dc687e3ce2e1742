package app.aeps.api;

import android.view.View;

import b.b.c.i_2;

/**
 * Click listener that only dismisses the dialog it was built with, whatever view was clicked.
 */
public final class DismissClickListener implements View.OnClickListener {
    public final i_2 dialog;

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
    }

    public DismissClickListener(i_2 dialog) {
        this.dialog = dialog;
    }
}
