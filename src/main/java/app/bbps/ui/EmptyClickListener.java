/*
 * Shared click listener that does nothing; use INSTANCE rather than creating new ones.
 */
package app.bbps.ui;

import android.view.View;

public final class EmptyClickListener implements View.OnClickListener {
    public static final EmptyClickListener INSTANCE = new EmptyClickListener();

    @Override
    public final void onClick(View paramView) {
        // The click has no effect.
    }
}
