package app.api.parse;

import android.view.View;

import b.b.c.i_2;

/**
 * Click listener that dismisses the dialog passed in at construction.
 */
public final class AlertDismissListener implements View.OnClickListener {
    public final i_2 dialog;

    @Override
    public final void onClick(View view) {
        this.dialog.dismiss();

    }

    public AlertDismissListener(i_2 actionDialog) {
        this.dialog = actionDialog;
    }
}
