/*
 * Defines and opens the SQLite database behind the service cache. It has one table of rows, each
 * with a service id, raw text and a millisecond timestamp. Any version change, upward or downward,
 * drops the table and recreates it empty, so cached rows never survive a schema change.
 */
package app.cache;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class CacheDbHelper extends SQLiteOpenHelper {

    private static final String DB_NAME = "biznext_aeps.db";
    /**
     * Raising this number triggers onUpgrade on the next open, which wipes every cached row.
     */
    private static final int DB_VERSION = 2;
    public static final String TABLE_NAME = "AppCacheData";
    /**
     * An integer primary key aliases SQLite's rowid, so insert returns this column's value.
     */
    public static final String CACHE_ID ="CacheID";
    public static final String SERVICE_ID = "ServiceID";
    public static final String DATA = "RawData";
    /**
     * Written as System.currentTimeMillis() by ServiceCacheStore and compared with the current
     * time on read.
     */
    public static final String DATA_TIMESTAMP = "DataTimestamp";

    public CacheDbHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        String createTable = "create table " + TABLE_NAME + "("
                + CACHE_ID + " integer primary key," + SERVICE_ID + " integer,"
                + DATA + " text," + DATA_TIMESTAMP + " integer" + ");";

        db.execSQL(createTable);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
        String createTable = "create table " + TABLE_NAME + "("
                + CACHE_ID + " integer primary key," + SERVICE_ID + " integer,"
                + DATA + " text," + DATA_TIMESTAMP + " integer" + ");";

        db.execSQL(createTable);
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
        String createTable = "create table " + TABLE_NAME + "("
                + CACHE_ID + " integer primary key," + SERVICE_ID + " integer,"
                + DATA + " text," + DATA_TIMESTAMP + " integer" + ");";

        db.execSQL(createTable);
    }
}
