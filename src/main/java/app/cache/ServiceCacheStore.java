/*
 * Caches one text payload per service id in the CacheDbHelper table, stamped with the save time.
 * saveRawData deletes a service's rows before inserting, and getRawData returns the payload only
 * while it is under one day old, otherwise null. Each call opens the writable database and closes
 * it before returning.
 */
package app.cache;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import app.model.CacheEntry;

public class ServiceCacheStore {

    public CacheDbHelper dbHelper;
    /**
     * Reassigned by every method and closed at its end, so it is not open between calls.
     */
    public SQLiteDatabase database;
    public String[] columns= {
        CacheDbHelper.CACHE_ID,
        CacheDbHelper.SERVICE_ID,
        CacheDbHelper.DATA,
        CacheDbHelper.DATA_TIMESTAMP
    };

    public ServiceCacheStore(Context context){
        dbHelper = new CacheDbHelper(context);
    }

    /**
     * Returns the new row id, or -1 if insert fails. The delete is committed first, so a failed
     * insert leaves the service with no cached row.
     */
    public long saveRawData(int sId, String data) {
        //remove old data of service
        database = dbHelper.getWritableDatabase();
        database.delete(CacheDbHelper.TABLE_NAME, CacheDbHelper.SERVICE_ID + " = " + sId, null);
        database.close();

        ContentValues values = new ContentValues();
        values.put(CacheDbHelper.SERVICE_ID, sId);
        values.put(CacheDbHelper.DATA, data);
        values.put(CacheDbHelper.DATA_TIMESTAMP, System.currentTimeMillis());

        database = dbHelper.getWritableDatabase();
        long id = database.insert(CacheDbHelper.TABLE_NAME, null, values);
        database.close();
        return id;
    }

    /**
     * Returns null when no row matches or when the matching row is a day old or more.
     */
    public String getRawData(int sId) {
        database = dbHelper.getWritableDatabase();
        Cursor cursor = database.query(CacheDbHelper.TABLE_NAME, columns, CacheDbHelper.SERVICE_ID + " = " + sId, null, null, null, null);
        String retVal = null;

        if(cursor != null) {
            Log.e("SQLiteFetcher","getCacheDataOnServiceId: Cursor Not Null");

            if(cursor.getCount() > 0) {
                Log.e("SQLiteFetcher","getCacheDataOnServiceId: Count Not Zero");

                CacheEntry cacheEntry = null;
                cursor.moveToFirst();
                // If several rows match, only the last one the cursor visits is kept.
                while (!cursor.isAfterLast()) {
                    cacheEntry = new CacheEntry();
                    int serviceIdIndex = cursor.getColumnIndex(CacheDbHelper.SERVICE_ID);
                    int rawDataIndex = cursor.getColumnIndex(CacheDbHelper.DATA);
                    int dataTimeIndex = cursor.getColumnIndex(CacheDbHelper.DATA_TIMESTAMP);

                    cursor.getInt(serviceIdIndex);
                    cacheEntry.rawData = cursor.getString(rawDataIndex);
                    cacheEntry.timestamp = cursor.getLong(dataTimeIndex);

                    cursor.moveToNext();
                }

                // Example: a row saved 23 hours ago is 82800000 ms old and is returned; at 25
                // hours its age of 90000000 ms is not under 86400000, so null is returned.
                if(cacheEntry != null) {
                    Log.e("SQLiteFetcher","getCacheDataOnServiceId: CacheData Not Null");
                    // cached data stays valid for one day
                    if ((System.currentTimeMillis() - cacheEntry.timestamp) < 86400000L)
                        retVal = cacheEntry.rawData;
                }
            }
        }
        cursor.close();
        database.close();
        return retVal;
    }
}
