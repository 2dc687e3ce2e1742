/*
 * Stateless click listener that does nothing; the login error snackbar uses its INSTANCE as the OK
 * action.
 */
package app.listeners;

import android.view.View;

public final class NoOpClickListener implements View.OnClickListener {
    public static final NoOpClickListener INSTANCE = new NoOpClickListener();
    @Override
    public final void onClick(View v) {
        // No operation intended; empty listener
    }
}
