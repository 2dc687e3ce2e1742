package app.ui.screens;

import android.view.View;

/**
 * Shared stateless click handler that has no visible effect.
 */
public final class EmptyClickListener4 implements View.OnClickListener {

    public static final EmptyClickListener4 instance = new EmptyClickListener4();

    @Override
    public final void onClick(View view) {
    }
}
