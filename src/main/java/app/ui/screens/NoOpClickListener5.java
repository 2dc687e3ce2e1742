/*
 * Shared singleton click listener whose onClick ignores the click, so it can be reused for any
 * view.
 */
package app.ui.screens;

import android.view.View;

/**
 * Click listener that does nothing.
 */
public final class NoOpClickListener5 implements View.OnClickListener {
    public static final NoOpClickListener5 instance = new NoOpClickListener5();

    @Override
    public final void onClick(View v) {
    }
}
