package e.a.a.a.d.models;

import android.app.Dialog;
import android.view.View;

import b.b.c.i_2;

import in.agent.avnspay.app.aeps.scanner.FingerPrintScreen;

/**
 * Click handler that first closes the given dialog and then tells the fingerprint screen, in that
 * order.
 */
public final class FingerPrintDismissListener implements View.OnClickListener {
    public final FingerPrintScreen screen;
    public final i_2 dialog;

    public FingerPrintDismissListener(FingerPrintScreen fingerPrintScreen, i_2 actionDialog) {
        this.screen = fingerPrintScreen;
        this.dialog = actionDialog;
    }

    @Override
    public final void onClick(View view) {
        FingerPrintScreen fingerPrintScreen = this.screen;
        Dialog dialog = this.dialog;
        dialog.dismiss();
        fingerPrintScreen.onDialogDismissed();
    }
}
