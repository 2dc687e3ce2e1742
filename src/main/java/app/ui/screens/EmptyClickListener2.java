package app.ui.screens;

import android.view.View;

/**
 * Shared click listener that has no effect.
 */
public final class EmptyClickListener2 implements View.OnClickListener {

    public static final EmptyClickListener2 instance = new EmptyClickListener2();

    @Override
    public final void onClick(View v) {
    }
}
