/*
 * Closes the dialog it was given whenever the clicked view is tapped, and does nothing else.
 */
package app.ui.screens;

import android.view.View;

public class DismissDialogListener implements View.OnClickListener {

    public final androidx.appcompat.app.AlertDialog dialog;

    public DismissDialogListener(AccountCodeFragment fragment, androidx.appcompat.app.AlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
