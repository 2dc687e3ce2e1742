/*
 * Shared click listener that does nothing; Snackbar actions use it so tapping "OK" only dismisses
 * the bar.
 */
package app.dmt.ui;

import android.view.View;

public final class NoOpClickListener implements View.OnClickListener {

    @Override
    public final void onClick(View view) {

    }

    private NoOpClickListener() {

    }

    public static final NoOpClickListener INSTANCE = new NoOpClickListener();
}
