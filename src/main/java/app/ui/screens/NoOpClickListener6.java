/*
 * Shared click listener that ignores clicks. The single INSTANCE can be set on any view that needs
 * a listener that does nothing.
 */
package app.ui.screens;

import android.view.View;

public final class NoOpClickListener6 implements View.OnClickListener {

    public static final NoOpClickListener6 INSTANCE = new NoOpClickListener6();

    @Override
    public final void onClick(View it) {
    }
}
