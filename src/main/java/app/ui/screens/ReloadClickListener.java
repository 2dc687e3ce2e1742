/*
 * Click handler that closes the NotificationDetailsFragment it holds by calling its dismiss.
 */
package app.ui.screens;

import android.view.View;

public final class ReloadClickListener implements View.OnClickListener {
    public final NotificationDetailsFragment owner;

    @Override
    public final void onClick(View view) {
        this.owner.dismiss();
    }

    public ReloadClickListener(NotificationDetailsFragment owner) {
        this.owner = owner;
    }
}
