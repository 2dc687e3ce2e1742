/*
 * Creates and versions the SQLite file agent_bbps.db, which holds the one AppCacheData table that
 * BillCache uses.
 */
package app.bbps.cache;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class CacheDbHelper extends SQLiteOpenHelper {
    public CacheDbHelper(Context context) {
        // Version 2; a stored file with a different version runs onUpgrade or onDowngrade.
        super(context, "agent_bbps.db", null, 2);
    }

    @Override
    public void onCreate(SQLiteDatabase database) {
        // CacheID is an integer primary key, so SQLite assigns it when BillCache inserts a row
        // without one.
        database.execSQL("create table AppCacheData(CacheID integer primary key,ServiceID integer,RawData text,DataTimestamp integer);");
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        // Either version change discards every cached row, so lookups return null until data is
        // saved again.
        database.execSQL("DROP TABLE IF EXISTS AppCacheData");
        database.execSQL("create table AppCacheData(CacheID integer primary key,ServiceID integer,RawData text,DataTimestamp integer);");
    }

    @Override
    public void onDowngrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        database.execSQL("DROP TABLE IF EXISTS AppCacheData");
        database.execSQL("create table AppCacheData(CacheID integer primary key,ServiceID integer,RawData text,DataTimestamp integer);");
    }
}
