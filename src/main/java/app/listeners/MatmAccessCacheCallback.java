/*
 * Caches a successful MATM access reply in the local database, following the same steps as
 * LoginCacheCallback but under its own service ID and log tags. Error replies are only logged, and
 * non-success replies leave the cache untouched.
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
 * Callback for the MATM access request: stores a successful response in the AppCacheData table
 * under service ID 31, replacing any earlier entry for that service.
 */
public class MatmAccessCacheCallback implements ResponseCallback {

    public final LoginScreen screen;

    public MatmAccessCacheCallback(LoginScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onSuccess(String response) {
        // Any exception from parsing or the database is printed and swallowed; if one is thrown
        // after the delete has run, no row for service 31 remains.
        try {
            Log.e("MATMAccess onSuccess: ", response);
            if (JsonResponseParser.isSuccess(response)) {
                Context context = screen.context;
                SQLiteOpenHelper helper = new DatabaseHelper(context);
                SQLiteDatabase writableDatabase = helper.getWritableDatabase();
                // Deleting before the insert keeps a single cached row for service 31 when this
                // callback is its only writer.
                writableDatabase.delete("AppCacheData", "ServiceID = " + 31, null);
                writableDatabase.close();
                ContentValues values = new ContentValues();
                values.put("ServiceID", Integer.valueOf(31));
                values.put("RawData", response);
                // DataTimestamp records the write time in milliseconds since the Unix epoch.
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
        // Failures are only logged, so any earlier cached row stays in place.
        Log.e(screen.tag, "MATMAccess onError: " + response);
    }
}
