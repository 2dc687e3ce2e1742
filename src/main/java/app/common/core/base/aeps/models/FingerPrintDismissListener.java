/*
 * Click handler that first dismisses the given AlertDialog and then calls returnToAeps on the
 * fingerprint screen. Both objects are fixed at construction, and the click view itself is
 * ignored.
 */
package app.common.core.base.aeps.models;

import android.app.Dialog;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import in.agent.avnspay.app.aeps.scanner.FingerPrintScreen;

public final class FingerPrintDismissListener implements View.OnClickListener {
    public final FingerPrintScreen screen;
    public final AlertDialog dialog;

    public FingerPrintDismissListener(FingerPrintScreen fingerPrintScreen, AlertDialog actionDialog) {
        this.screen = fingerPrintScreen;
        this.dialog = actionDialog;
    }

    @Override
    public final void onClick(View view) {
        FingerPrintScreen fingerPrintScreen = this.screen;
        Dialog dialog = this.dialog;
        dialog.dismiss();
        fingerPrintScreen.returnToAeps();
    }
}
