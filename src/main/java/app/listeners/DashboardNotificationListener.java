/*
 * Opens the notification list from the dashboard when there is something to show. With at least
 * one notification, the dashboard's whole list is passed as a parcelable array under the key
 * NotificationList to NotificationScreen. With an empty list it only shows a long "No
 * Notifications" toast.
 */
package app.listeners;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import in.agent.avnspay.app.activity.DashboardScreen;
import in.agent.avnspay.app.activity.NotificationScreen;

public class DashboardNotificationListener implements View.OnClickListener{
    public final DashboardScreen screen;
    @Override
    public void onClick(View v) {
        if (screen.notifications.size() > 0) {
            Intent intent = new Intent(screen.context, NotificationScreen.class);
            Bundle bundle = new Bundle();
            bundle.putParcelableArrayList("NotificationList", screen.notifications);
            intent.putExtras(bundle);
            screen.startActivity(intent);
        } else {
            Toast.makeText(screen.context, "No Notifications", Toast.LENGTH_LONG).show();
        }


    }
    public DashboardNotificationListener(DashboardScreen screen) {
        this.screen = screen;
    }
}
