package app.ui.screens;

import android.view.View;

/**
 * Only closes the given dialog; the fragment argument is not stored.
 */
public class DismissDialogListener implements View.OnClickListener {

    public final b.b.c.i_2 dialog;

    public DismissDialogListener(VirtualAccountFragment fragment, b.b.c.i_2 dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
