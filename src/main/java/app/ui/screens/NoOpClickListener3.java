package app.ui.screens;

import android.view.View;

/**
 * A click listener that performs no operation
 */
public final class NoOpClickListener3 implements View.OnClickListener {

    /**
     * A single shared instance is enough because the listener has no state.
     */
    public static final NoOpClickListener3 INSTANCE = new NoOpClickListener3();

    @Override
    public final void onClick(View view) {}

}
