package app.api.parse;

import android.view.View;

import b.b.c.i_2;

/**
 * Click listener that dismisses the given dialog; it behaves the same as AlertDismissListener.
 */
public final class ProgressDialogDismissListener implements View.OnClickListener {
    public final i_2 dialog;

    @Override
    public final void onClick(View view) {
        this.dialog.dismiss();

    }

    public ProgressDialogDismissListener(i_2 actionDialog) {
        this.dialog = actionDialog;
    }


}
