/*
 * Parses the notification response for DashboardScreen, stores the list on the screen, and shows
 * the unread count through setNotificationCount. Error responses show the parsed message in a
 * dialog. Exceptions are only printed, with no message to the user.
 */
package app.listeners;

import android.util.Log;

import app.api.parse.ResponseCallback;

import in.agent.avnspay.app.activity.DashboardScreen;

public class DashboardResponseHandler implements ResponseCallback {
    public final DashboardScreen screen;

    public DashboardResponseHandler(DashboardScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onSuccess(String response) {
        try {
            Log.e("onSuccessResponse: ", response);
            // A null response skips all handling below.
            if (response != null) {
                if (!response.isEmpty()) {
                    if (app.api.parse.JsonResponseParser.isSuccess(response)) {
                        screen.notifications = app.api.parse.JsonResponseParser.parseNotifications(response);
                        // Adds one to the screen's existing notificationCount for each
                        // notification whose read status is false, without resetting the count
                        // first.
                        for (int i = 0; i < screen.notifications.size(); i++) {
                            if (!screen.notifications.get(i).notificationReadStatus) {
                                screen.notificationCount++;
                            }
                        }
                        // An empty parsed list leaves the badge untouched. That differs from an
                        // empty response string, which sets it to 0.
                        if (screen.notifications.size() > 0) {
                            screen.setNotificationCount(Integer.toString(screen.notificationCount));
                        }
                    } else {
                        String error = app.api.parse.JsonResponseParser.parseErrorMessage(response);
                        if (error != null) {
                            app.util2.AppUtils.showStatusDialog(screen.context, "Error", error, 0);
                        }
                    }
                } else {
                    screen.setNotificationCount(Integer.toString(0));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(String error) {
        app.util2.AppUtils.logError("onErrorResponse: ", error, DashboardScreen.TAG);
        // A null error is logged but shows no dialog.
        if (error != null) {
            app.util2.AppUtils.showStatusDialog(screen.context, "Error", error, 0);
        }
    }
}
