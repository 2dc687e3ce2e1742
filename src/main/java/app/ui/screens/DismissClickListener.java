package app.ui.screens;

import android.app.Dialog;
import android.view.View;

import b.b.c.i_2;

/**
 * Closes the dialog and then calls the owner's g with false, false.
 */
public final class DismissClickListener implements View.OnClickListener {
    public final ImageRequestOwner parent;
    public final i_2 dialog;

    public DismissClickListener(ImageRequestOwner parent, i_2 dialog) {
        this.parent = parent;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        ImageRequestOwner owner = this.parent;
        Dialog dialog = this.dialog;
        dialog.dismiss();
        owner.g(false, false);
    }
}
