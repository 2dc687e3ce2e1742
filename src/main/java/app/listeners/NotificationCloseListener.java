/*
 * Closes the notification screen it was built with; the clicked view is ignored, so one instance
 * can serve any number of views.
 */
package app.listeners;

import android.view.View;

import in.agent.avnspay.app.activity.NotificationScreen;

/** Finishes the screen when clicked. */
public final class NotificationCloseListener implements View.OnClickListener {

    public final NotificationScreen screen;

    public NotificationCloseListener(NotificationScreen screen) {
        this.screen = screen;
    }

    @Override
    public final void onClick(View ignored) {
        screen.finish();
    }
}
