/*
 * Shared click listener that ignores every click, used through its single INSTANCE.
 */
package app.ui.screens;

import android.view.View;

public final class NoOpClickListener4 implements View.OnClickListener {
    public static final NoOpClickListener4 INSTANCE = new NoOpClickListener4();

    @Override
    public final void onClick(View view) {
    }
}
