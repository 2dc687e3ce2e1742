package app.ui.screens;

import android.view.View;

/**
 * Reload button on the notification details screen.
 */
public final class ReloadClickListener implements View.OnClickListener {
    public final NotificationDetailsFragment owner;

    @Override
    public final void onClick(View view) {
        // Both flags are false for a plain reload.
        this.owner.g(false, false);
    }

    public ReloadClickListener(NotificationDetailsFragment owner) {
        this.owner = owner;
    }
}
