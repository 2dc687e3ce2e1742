/*
 * Keeps one raw response string per service ID in the AppCacheData table and returns it only while
 * it is less than a day old. saveRawData deletes any earlier rows for the service and then
 * inserts. getCacheDataOnServiceId reads the rows with a bound argument and checks their age. Each
 * method opens the database through the shared CacheDbHelper, keeps it in the database field and
 * closes it before returning.
 */
package app.bbps.cache;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class BillCache {
    public SQLiteDatabase database;
    public String[] columns;
    public CacheDbHelper helper;

    public BillCache(Context context) {
        // Projection for the lookup; the lookup reads columns by name, so their order here does
        // not affect it.
        this.columns = new String[]{"CacheID", "ServiceID", "RawData", "DataTimestamp"};
        this.helper = new CacheDbHelper(context);
    }

    public long saveRawData(int serviceId, String rawData) {
        this.database = this.helper.getWritableDatabase();
        // Deleting first leaves at most one row per service for rows written here; the ID is an
        // int, so it goes into the where clause as plain digits.
        this.database.delete("AppCacheData", "ServiceID = " + serviceId, null);
        this.database.close();
        ContentValues contentValues = new ContentValues();
        contentValues.put("ServiceID", serviceId);
        contentValues.put("RawData", rawData);
        // Milliseconds since the epoch; a read compares this against 86400000 ms, which is 24
        // hours.
        contentValues.put("DataTimestamp", System.currentTimeMillis());
        this.database = this.helper.getWritableDatabase();
        // The new row ID, or -1 if the insert fails, as SQLiteDatabase.insert returns.
        long insert = this.database.insert("AppCacheData", null, contentValues);
        this.database.close();
        return insert;
    }

    public String getCacheDataOnServiceId(int serviceId) {
        this.database = this.helper.getWritableDatabase();
        Cursor cursor = this.database.query("AppCacheData", this.columns, "ServiceID = ?",
                new String[]{String.valueOf(serviceId)}, null, null, null);
        String rawData = null;
        // If several rows match, the last row the cursor returns decides the result, so an expired
        // last row gives null even when an earlier row was fresh.
        while (cursor.moveToNext()) {
            long timestamp = cursor.getLong(cursor.getColumnIndex("DataTimestamp"));
            // cached data stays valid for one day
            rawData = (System.currentTimeMillis() - timestamp) < 86400000L
                    ? cursor.getString(cursor.getColumnIndex("RawData")) : null;
        }
        cursor.close();
        this.database.close();
        // Null when no row matches or the row has expired; a row saved 90,000,000 ms ago is past
        // 86,400,000, so it gives null.
        return rawData;
    }
}
