/*
 * Empty click listener used as the OK action on the login failure snackbar, shared through one
 * INSTANCE.
 */
package app.listeners;

import android.view.View;

public final class SnackbarOkClickListener implements View.OnClickListener {
    public static final SnackbarOkClickListener INSTANCE = new SnackbarOkClickListener();
    @Override
    public final void onClick(View v) {
        // No operation
    }
}
