package app.ui.screens;

import android.view.View;

/**
 * Click listener that does nothing.
 */
public final class CategoryClickListener implements View.OnClickListener {
    public static final CategoryClickListener instance = new CategoryClickListener();

    @Override
    public final void onClick(View v) {
        // A click has no visible effect.
    }
}
