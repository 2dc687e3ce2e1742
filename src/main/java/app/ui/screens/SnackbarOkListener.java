/*
 * Stateless, so a single shared INSTANCE is used; the snackbar's own dismissal is the whole
 * action.
 */
package app.ui.screens;

import android.view.View;

/**
 * OK action of the WalletUpiFragment snackbar: the snackbar closes on the tap, nothing else happens.
 */
public final class SnackbarOkListener implements View.OnClickListener {
    public static final SnackbarOkListener INSTANCE = new SnackbarOkListener();

    @Override
    public final void onClick(View v) {
    }
}
