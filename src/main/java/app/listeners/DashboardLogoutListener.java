/*
 * Handles the Logout button of the dashboard's logout dialog by removing the locally stored user
 * and sending the user back to the login screen. It deletes all rows of UserMaster, since a null
 * where-clause matches every row, clears the saved-PIN flag and then starts LoginScreen.
 */
package app.listeners;

import android.content.DialogInterface;
import android.content.Intent;

import app.api.parse.PreferenceManager2;
import app.database.DatabaseHelper;

import in.agent.avnspay.app.activity.DashboardScreen;
import in.agent.avnspay.app.activity.LoginScreen;

public class DashboardLogoutListener implements DialogInterface.OnClickListener{
    public final DashboardScreen screen;
    @Override
    public void onClick(DialogInterface dialog, int which) {
        new DatabaseHelper(screen.context).getWritableDatabase().delete("UserMaster", null, null);
        new PreferenceManager2(screen.context).setUserPinSaved(false);
        Intent intent = new Intent(screen.context, LoginScreen.class);
        // CLEAR_TASK together with NEW_TASK finishes every activity in the current task, so Back
        // from the login screen cannot return to the dashboard.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        screen.context.startActivity(intent);

    }
    public DashboardLogoutListener(DashboardScreen screen) {
        this.screen = screen;
    }
}
