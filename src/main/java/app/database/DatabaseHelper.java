/*
 * Defines the app's SQLite file and its schema: a user table, and a cache table keyed by service
 * id with a millisecond timestamp. A schema version change in either direction rebuilds only the
 * cache table and leaves stored users in place.
 */
package app.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseHelper extends SQLiteOpenHelper
{
    public DatabaseHelper(Context context)
    {
        // Version 2; changing this number runs onUpgrade or onDowngrade on the next open.
        super(context, "appdata.db", null, 2);
    }

    @Override
    public void onCreate(SQLiteDatabase db)
    {
        // IF NOT EXISTS lets onUpgrade and onDowngrade call onCreate again without failing on the
        // UserMaster table they keep.
        StringBuilder sbUserTable = new StringBuilder("create table IF NOT EXISTS ");
        // An integer primary key is SQLite's rowid alias, so the row id that a successful saveUser
        // returns equals the UserID.
        sbUserTable.append("UserMaster").append("(").append("UserID")
                .append(" integer primary key,").append("FirstName").append(" text,")
                .append("LastName").append(" text,").append("Email")
                .append(" text,").append("Mobile").append(" text,").append("CompCode")
                .append(" text,").append("Balance").append(" real,").append("Coins")
                .append(" integer,").append("UserTypeId").append(" integer,").append("IsKycComplete")
                .append(" integer,").append("RatingId").append(" integer,").append("UserType")
                .append(" text,").append("StateId").append(" text,").append("Longitude")
                .append(" real,").append("Latitude").append(" real,").append("Logo").append(" text);");

        db.execSQL(sbUserTable.toString());

        // No IF NOT EXISTS is needed here: on first creation nothing exists yet, and on a version
        // change the table has just been dropped.
        StringBuilder sbCacheTable = new StringBuilder("create table ");
        sbCacheTable.append("AppCacheData").append("(").append("CacheID")
                .append(" integer primary key,").append("ServiceID").append(" integer,")
                .append("RawData").append(" text,").append("DataTimestamp")
                .append(" integer);");

        db.execSQL(sbCacheTable.toString());
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion)
    {
        db.execSQL("DROP TABLE IF EXISTS " + "AppCacheData");
        onCreate(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
    {
        // Only the cache table is dropped, so cached data is lost while UserMaster and its rows
        // survive the version change.
        db.execSQL("DROP TABLE IF EXISTS " + "AppCacheData");
        onCreate(db);
    }
}
