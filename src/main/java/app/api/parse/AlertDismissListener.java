/*
 * Click handler that dismisses the AlertDialog given to its constructor, so a button inside the
 * dialog can close it.
 */
package app.api.parse;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

public final class AlertDismissListener implements View.OnClickListener {
    public final AlertDialog dialog;

    @Override
    public final void onClick(View view) {
        this.dialog.dismiss();

    }

    public AlertDismissListener(AlertDialog actionDialog) {
        this.dialog = actionDialog;
    }
}
