package app.dmt.ui;

import android.view.View;

/**
 * Shared click listener that takes no action.
 */
public final class EmptyClickListener implements View.OnClickListener {
    public static final EmptyClickListener INSTANCE = new EmptyClickListener();

    @Override
    public final void onClick(View view) {
    }
}
