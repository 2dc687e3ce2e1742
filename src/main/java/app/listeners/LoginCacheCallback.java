/*
 * Caches a successful login-screen response in the local database. Error replies are only logged,
 * and non-success replies leave the cache untouched. The raw response text is stored with the time
 * of writing.
 */
package app.listeners;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import app.api.parse.JsonResponseParser;
import app.api.parse.ResponseCallback;
import app.database.DatabaseHelper;

import in.agent.avnspay.app.activity.LoginScreen;

/**
 * Stores a successful response in the AppCacheData table under service ID 30,
 * replacing any earlier entry for that service.
 */
public class LoginCacheCallback implements ResponseCallback {

    public final LoginScreen screen;

    public LoginCacheCallback(LoginScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onSuccess(String response) {
        // Any exception from parsing or the database is printed and swallowed; if one is thrown
        // after the delete has run, no row for this service remains.
        try {
            Log.e("onSuccessResponse: ", response);
            if (JsonResponseParser.isSuccess(response)) {
                Context context = screen.context;
                SQLiteOpenHelper helper = new DatabaseHelper(context);
                SQLiteDatabase writableDatabase = helper.getWritableDatabase();
                // Deleting before the insert keeps a single cached row for this service when this
                // callback is its only writer.
                writableDatabase.delete("AppCacheData", "ServiceID = " + 30, null);
                writableDatabase.close();
                ContentValues values = new ContentValues();
                values.put("ServiceID", Integer.valueOf(30));
                values.put("RawData", response);
                // DataTimestamp holds the write time in milliseconds since the Unix epoch.
                values.put("DataTimestamp", Long.valueOf(System.currentTimeMillis()));
                SQLiteDatabase insertDatabase = helper.getWritableDatabase();
                insertDatabase.insert("AppCacheData", null, values);
                insertDatabase.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(String response) {
        // Failures are only logged; the existing cache row, if any, is kept.
        Log.e(screen.tag, "onErrorResponse: " + response);
    }
}
