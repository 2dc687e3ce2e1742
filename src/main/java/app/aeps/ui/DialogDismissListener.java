package app.aeps.ui;

import android.view.View;

import b.b.c.i_2;

/**
 * Closes the given dialog on any click.
 */
public final class DialogDismissListener implements View.OnClickListener {
    public final i_2 dialog;

    public DialogDismissListener(i_2 dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        this.dialog.dismiss();
    }
}
