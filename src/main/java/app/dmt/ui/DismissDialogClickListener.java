/*
 * Click handler that closes the AlertDialog given to its constructor; the SenderNumberFragment
 * argument is not stored.
 */
package app.dmt.ui;

import androidx.appcompat.app.AlertDialog;
import android.view.View;

public class DismissDialogClickListener implements View.OnClickListener {
    public final AlertDialog dialog;

    public DismissDialogClickListener(SenderNumberFragment screen, AlertDialog dialog) {
        this.dialog = dialog;
    }

    public void onClick(View view) {
        dialog.dismiss();
    }
}
