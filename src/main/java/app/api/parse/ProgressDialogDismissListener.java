/*
 * Click handler that dismisses the AlertDialog passed to its constructor, behaving the same as
 * AlertDismissListener.
 */
package app.api.parse;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

public final class ProgressDialogDismissListener implements View.OnClickListener {
    public final AlertDialog dialog;

    @Override
    public final void onClick(View view) {
        this.dialog.dismiss();

    }

    public ProgressDialogDismissListener(AlertDialog actionDialog) {
        this.dialog = actionDialog;
    }


}
