/*
 * Click listener that dismisses the AlertDialog given to its constructor; showStatusDialog
 * attaches one to its dialog's button.
 */
package app.service.response;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

public final class DismissClickListener implements View.OnClickListener {
    public final AlertDialog dialog;

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
    }

    public DismissClickListener(AlertDialog dialog) {
        this.dialog = dialog;
    }
}
