package app.dmt.ui;

import android.view.View;

import b.b.c.i_2;

/**
 * Closes the given dialog. The fragment argument is accepted but not kept.
 */
public class DismissClickListener implements View.OnClickListener {

    public final i_2 dialog;

    public DismissClickListener(DmtTransferFragment fragment, i_2 dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
