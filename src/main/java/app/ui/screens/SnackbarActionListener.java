/*
 * Stateless, so one shared INSTANCE serves every snackbar; an empty body is all this action needs.
 */
package app.ui.screens;

import android.view.View;

/**
 * OK action of the WalletFragment snackbar: the snackbar closes on the tap, nothing else happens.
 */
public final class SnackbarActionListener implements View.OnClickListener {
    public static final SnackbarActionListener INSTANCE = new SnackbarActionListener();

    @Override
    public final void onClick(View v) {
    }
}
