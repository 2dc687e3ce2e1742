package app.listeners;

import android.view.View;

import in.agent.avnspay.app.activity.RaiseComplaintScreen;

import java.util.Objects;

public final class ComplaintDialogListener implements View.OnClickListener {
    public final RaiseComplaintScreen screen;
    public final b.b.c.i_2 dialog;
    public final String message;

    public ComplaintDialogListener(RaiseComplaintScreen screen, b.b.c.i_2 dialog, String message) {
        this.screen = screen;
        this.dialog = dialog;
        this.message = message;
    }

    /**
     * Dismisses the dialog first, then hands the message back to the screen with true.
     */
    @Override
    public final void onClick(View v) {
        // A null screen throws here, before the dialog is dismissed.
        Objects.requireNonNull(screen);
        dialog.dismiss();
        screen.handleDialogResult(message, true);
    }
}
