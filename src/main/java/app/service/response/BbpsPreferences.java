/*
 * Opens the app's private preferences file and reads the stored user token. The constructor fills
 * the static prefs and editor, so getToken works only after one instance has been created.
 */
package app.service.response;

import android.content.Context;
import android.content.SharedPreferences;

public class BbpsPreferences {
    public Context context;
    public static SharedPreferences prefs;
    public static SharedPreferences.Editor editor;

    public BbpsPreferences(Context context) {
        this.context = context;
        prefs = context.getSharedPreferences("biznext_bbps_preference", Context.MODE_PRIVATE);
        editor = prefs.edit();
    }

    public static String getToken() {
        // Returns an empty string when no token is stored.
        return prefs.getString("user_token", "");
    }

}
