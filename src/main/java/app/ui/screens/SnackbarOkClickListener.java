/*
 * Stateless, so one shared INSTANCE serves every add-bank snackbar; the empty body is intentional
 * behavior.
 */
package app.ui.screens;

import android.view.View;

/**
 * OK action of the add-bank snackbar: the snackbar closes on the tap, nothing else happens.
 */
public final class SnackbarOkClickListener implements View.OnClickListener {
    public static final SnackbarOkClickListener INSTANCE = new SnackbarOkClickListener();

    @Override
    public final void onClick(View v) {
    }
}
