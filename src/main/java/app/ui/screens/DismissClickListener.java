/*
 * Serves as the click handler of a button inside an AlertDialog shown over ServiceDetailsFragment,
 * so that one tap closes both.
 */
package app.ui.screens;

import android.app.Dialog;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

/**
 * Closes the status dialog and then the owner's details dialog.
 */
public final class DismissClickListener implements View.OnClickListener {
    public final ServiceDetailsFragment parent;
    public final AlertDialog dialog;

    public DismissClickListener(ServiceDetailsFragment parent, AlertDialog dialog) {
        this.parent = parent;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        ServiceDetailsFragment owner = this.parent;
        Dialog dialog = this.dialog;
        // The alert is dismissed first and the fragment second, so the alert is closed before its
        // owner goes away.
        dialog.dismiss();
        owner.dismiss();
    }
}
