/*
 * Stateless click listener with an empty onClick, available through one reusable INSTANCE.
 */
package app.listeners;

import android.view.View;

public final class LoginPlaceholderClickListener implements View.OnClickListener {
    public static final LoginPlaceholderClickListener INSTANCE = new LoginPlaceholderClickListener();
    @Override
    public final void onClick(View v) {
    }
}
