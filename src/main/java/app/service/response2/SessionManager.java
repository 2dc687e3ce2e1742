/*
 * Opens the private dmt_preference store in its constructor and keeps both the store and an editor
 * in static fields. getAuthToken and getToken both return user_token, or an empty string when it
 * is not stored. They work only after at least one SessionManager has been constructed.
 */
package app.service.response2;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Session store of the money-transfer screens: DMTDashboard writes the token, the encrypted
 * credential and the user data here. prefs and editor are static and set by the constructor.
 */
public class SessionManager {
    public Context context;
    public static SharedPreferences prefs;
    public static SharedPreferences.Editor editor;

    public SessionManager(Context context) {
        this.context = context;
        prefs = context.getSharedPreferences("dmt_preference", Context.MODE_PRIVATE);
        editor = prefs.edit();
    }

    public static String getAuthToken() {
        return prefs.getString("user_token", "");
    }

    public static String getToken() {
        return prefs.getString("user_token", "");
    }
}
