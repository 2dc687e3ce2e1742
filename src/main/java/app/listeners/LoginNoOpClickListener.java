/*
 * Stateless click listener whose click does nothing, with one shared INSTANCE that can be reused
 * anywhere.
 */
package app.listeners;

import android.view.View;

public final class LoginNoOpClickListener implements View.OnClickListener {
    public static final LoginNoOpClickListener INSTANCE = new LoginNoOpClickListener();
    @Override
    public final void onClick(View v) {
        // No operation intended; empty listener
    }
}
