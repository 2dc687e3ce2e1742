/*
 * Click handler for a button in an AlertDialog shown over RaiseComplaintScreen. It dismisses the
 * dialog, then passes its stored message to finishWithResult with true.
 */
package app.listeners;

import androidx.appcompat.app.AlertDialog;

import android.view.View;

import in.agent.avnspay.app.activity.RaiseComplaintScreen;

import java.util.Objects;

public final class ComplaintDialogListener implements View.OnClickListener {
    public final RaiseComplaintScreen screen;
    public final AlertDialog dialog;
    public final String message;

    public ComplaintDialogListener(RaiseComplaintScreen screen, AlertDialog dialog, String message) {
        this.screen = screen;
        this.dialog = dialog;
        this.message = message;
    }

    @Override
    public final void onClick(View v) {
        // Throws NullPointerException straight away if the listener was built with a null screen,
        // before the dialog is touched.
        Objects.requireNonNull(screen);
        dialog.dismiss();
        screen.finishWithResult(message, true);
    }
}
