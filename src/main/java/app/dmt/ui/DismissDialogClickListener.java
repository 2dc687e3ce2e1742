package app.dmt.ui;

import android.view.View;

/**
 * Dismisses the dialog passed in. The screen argument is not stored.
 */
public class DismissDialogClickListener implements View.OnClickListener {
    public final b.b.c.i_2 dialog;

    public DismissDialogClickListener(SenderNumberFragment screen, b.b.c.i_2 dialog) {
        this.dialog = dialog;
    }

    public void onClick(View view) {
        dialog.dismiss();
    }
}
