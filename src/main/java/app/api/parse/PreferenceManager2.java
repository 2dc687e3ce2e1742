/*
 * Reads and writes user session values in one private SharedPreferences file through static fields
 * set by the constructor, so an instance must be created before any static getter or setter is
 * used.
 */
package app.api.parse;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceManager2 {

    public Context context;
    /**
     * Shared by all instances: each construction reassigns both fields, and they stay null until
     * the first one.
     */
    public static SharedPreferences prefs;
    public static SharedPreferences.Editor editor;

    public PreferenceManager2(Context context) {
        this.context = context;
        prefs = context.getSharedPreferences("biznext_preference", Context.MODE_PRIVATE);
        editor = prefs.edit();
    }

    public static String getGatewayKey() {
        return prefs.getString("gateway_key", "");
    }

    public static String getUserToken() {
        return prefs.getString("user_token", "");
    }

    /**
     * Reads the same key as getUserToken.
     */
    public static String getToken() {
        return prefs.getString("user_token", "");
    }

    public static String getCredentials() {
        return prefs.getString("user_random", "");
    }

    public static void setUserRandom(String user_random) {
        editor.putString("user_random", user_random);
        // commit writes synchronously, and its success result is ignored.
        editor.commit();
    }

    public static void setUserToken(String access_token) {
        editor.putString("user_token", access_token);
        editor.commit();
    }

    public void setUserPinSaved(Boolean user_pin_saved) {
        editor.putBoolean("user_pin_saved", user_pin_saved);
        editor.commit();
    }
}
