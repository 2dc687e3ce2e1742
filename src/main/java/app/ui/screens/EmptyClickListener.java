/*
 * Provides a click listener that ignores every click.
 */
package app.ui.screens;

import android.view.View;

public final class EmptyClickListener implements View.OnClickListener {
    /**
     * A single shared instance is enough because the listener holds no state.
     */
    public static final EmptyClickListener INSTANCE = new EmptyClickListener();

    public final void onClick(View view) {
        // The click has no effect.
    }
}
