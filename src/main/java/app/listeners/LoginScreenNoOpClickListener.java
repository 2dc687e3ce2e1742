package app.listeners;

import android.view.View;

/** Click listener that does nothing. */
public final class LoginScreenNoOpClickListener implements View.OnClickListener {
    /**
     * Shared stateless instance; the listener holds no fields, so one copy serves every view.
     */
    public static final LoginScreenNoOpClickListener INSTANCE = new LoginScreenNoOpClickListener();

    @Override
    public final void onClick(View ignored) {
        // Intentionally does nothing.
    }
}
