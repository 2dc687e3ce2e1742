/*
 * Keeps app values in the private preferences file biznext_aeps_preference. The file handle and
 * editor are static and are set by the constructor, so an instance must exist before any accessor
 * is called, including the static getUserData.
 */
package app.aeps.api;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import app.model.Profile;

public class PreferenceStore {

    public static SharedPreferences prefs;
    public static SharedPreferences.Editor editor;

    public Context context;

    public PreferenceStore(Context context) {
        this.context = context;
        prefs = context.getSharedPreferences("biznext_aeps_preference", Context.MODE_PRIVATE);
        editor = prefs.edit();
    }

    public static Profile getUserData() {
        String data = prefs.getString("user_data", "");
        // Gson returns null for the empty default, so when no profile has been saved this method
        // returns null.
        Profile user = new Gson().fromJson(data, Profile.class);
        return user;
    }

    public String getUserToken() {
        return prefs.getString("user_token", "");
    }

    public String getUserRandom() {
        return prefs.getString("user_random", "");
    }

    public void setStringPrefs(String key, String value) {
        editor.putString(key, value);
        editor.commit();
    }
}
