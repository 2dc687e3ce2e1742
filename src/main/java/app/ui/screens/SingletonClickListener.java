/*
 * Shared click listener whose onClick does nothing; INSTANCE lets views reuse one no-op handler.
 */
package app.ui.screens;

import android.view.View;

public final class SingletonClickListener implements View.OnClickListener {
	public static final SingletonClickListener INSTANCE = new SingletonClickListener();

	@Override
	public final void onClick(View it) {
		// Nothing to do on click
	}
}
