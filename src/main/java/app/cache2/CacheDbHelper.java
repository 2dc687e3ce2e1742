/*
 * Opens the local SQLite cache database and creates its one table, AppCacheData, which holds a
 * text payload per service id with a timestamp. Any schema version change, up or down, drops and
 * recreates that table.
 */
package app.cache2;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class CacheDbHelper extends SQLiteOpenHelper {

    public CacheDbHelper(Context context) {
        super(context, "biznext_dmt.db", null, 2);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("create table AppCacheData(CacheID integer primary key,ServiceID integer,RawData text,DataTimestamp integer);");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Cached rows are discarded, not migrated; later writes rebuild the cache.
        db.execSQL("DROP TABLE IF EXISTS AppCacheData");
        onCreate(db);
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS AppCacheData");
        onCreate(db);
    }

}
