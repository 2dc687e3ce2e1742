/*
 * Stores cache payloads in AppCacheData through CacheDbHelper, keeping one current row per service
 * id.
 */
package app.cache2;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

public class CacheStore {

    public SQLiteDatabase database;
    public CacheDbHelper dbHelper;

    public String[] columns;

    public CacheStore(Context context) {
        this.columns = new String[]{"CacheID", "ServiceID", "RawData", "DataTimestamp"};
        this.dbHelper = new CacheDbHelper(context);
    }

    /**
     * Deletes every row for serviceId, then inserts the new payload stamped with
     * System.currentTimeMillis(). It returns the new row id, or -1 if SQLiteDatabase.insert fails.
     * The delete and the insert each open and close their own database handle rather than sharing
     * one transaction.
     */
    public long replaceServiceData(int serviceId, String rawData) {

        database = dbHelper.getWritableDatabase();
        database.delete("AppCacheData", "ServiceID = " + serviceId, null);
        database.close();

        ContentValues values = new ContentValues();
        values.put("ServiceID", serviceId);
        values.put("RawData", rawData);
        values.put("DataTimestamp", System.currentTimeMillis());

        database = dbHelper.getWritableDatabase();
        long insertedId = database.insert("AppCacheData", null, values);
        database.close();

        return insertedId;
    }
}
