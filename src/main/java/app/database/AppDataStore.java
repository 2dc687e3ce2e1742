/*
 * Keeps a user profile and per-service cached response text in a local SQLite database reached
 * through DatabaseHelper. Each method fetches a writable connection into the shared database field
 * and runs one or two statements. All methods but clearUsers close that connection before
 * returning. Cache writes replace the row for a service id and stamp it with the current time in
 * milliseconds, and cache reads return the stored text only while that stamp is under a day old.
 * User rows are inserted as given, and getUser walks every row, so it yields the values of the
 * last row the cursor returns.
 */
package app.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import app.model3.PlanInfo;
import app.model3.UserProfile;

public class AppDataStore
{
    /**
     * Creates and upgrades the schema, and its getWritableDatabase supplies the connection for
     * each call.
     */
    public DatabaseHelper helper;
    /**
     * Connection most recently opened by any method; each method overwrites it, so calls on one
     * instance share this field rather than holding their own connection.
     */
    public SQLiteDatabase database;

    /**
     * Projection for getUser; values are looked up there by column name, so this order does not
     * affect the result.
     */
    public String[] userColumns = new String[]
    { "UserID", "FirstName", "LastName", "Email", "Mobile", "CompCode", "Balance", "Coins", "UserTypeId", "IsKycComplete", "RatingId", "UserType", "StateId", "Longitude", "Latitude", "Logo"};

    public String[] cacheColumns = new String[]
    { "CacheID", "ServiceID", "RawData", "DataTimestamp"};

    /**
     * SQLiteOpenHelper does not open the file here; the database is created or upgraded on the
     * first getWritableDatabase call.
     */
    public AppDataStore(Context context)
    {
        helper = new DatabaseHelper(context);
    }

    /**
     * Keeps at most one cache row per service id by deleting any earlier rows for it before
     * inserting. Returns the new row id, or -1 if SQLite rejects the insert.
     */
    public long storeCacheData(int servicId, String rawData)
    {
        database = helper.getWritableDatabase();

        long insertId = 0;

        database.delete("AppCacheData", "ServiceID" + " = " + servicId, null);
        database.close();

        ContentValues values = new ContentValues();
        values.put("ServiceID", servicId);
        values.put("RawData", rawData);
        // Milliseconds since the epoch; getCacheDataOnServiceId subtracts this from the current
        // time to judge freshness.
        values.put("DataTimestamp", System.currentTimeMillis());

        database = helper.getWritableDatabase();
        insertId = database.insert("AppCacheData", null, values);

        database.close();

        return insertId;
    }

    /**
     * Plain insert with no conflict handling: UserID is the integer primary key, so saving a
     * profile whose UserID already exists makes insert return -1 and leaves the old row unchanged.
     */
    public long saveUser(UserProfile user)
    {
        ContentValues values = new ContentValues();
        values.put("UserID", user.userId);
        values.put("FirstName", user.firstName);
        values.put("LastName", user.lastName);
        values.put("Email", user.email);
        values.put("Mobile", user.mobile);
        values.put("CompCode", user.compCode);
        values.put("Balance", user.balance);
        values.put("Coins", user.coins);
        values.put("UserTypeId", user.userTypeId);
        values.put("IsKycComplete", user.isKycComplete);
        values.put("RatingId", user.ratingId);
        values.put("UserType", user.userType);
        values.put("Longitude", user.longitude);
        values.put("Latitude", user.latitude);
        values.put("Logo", user.logo);
        values.put("StateId", user.stateId);

        database = helper.getWritableDatabase();
        long insertId = 0;
        insertId = database.insert("UserMaster", null, values);

        database.close();

        return insertId;
    }

    /**
     * Returns the cached text for a service, or null when no row matches or the row checked is at
     * least a day old.
     */
    public String getCacheDataOnServiceId(int srviceId)
    {
        PlanInfo cacheInfo = null;
        String rawdata = null;

        database = helper.getWritableDatabase();
        Cursor cursor = database.query("AppCacheData", cacheColumns, "ServiceID" + " = " + srviceId, null, null, null, null);

        if (cursor != null)
        {
            Log.e("SQLiteFetcher","getCacheDataOnServiceId: Cursor Not Null");

            if(cursor.getCount() > 0)
            {
                Log.e("SQLiteFetcher","getCacheDataOnServiceId: Count Not Zero");
                // cached data stays valid for one day
                int end = 86400000;


                // If several rows match, the loop keeps overwriting cacheInfo, so only the last
                // row read is checked for age.
                cursor.moveToFirst();
                while (cursor.isAfterLast() == false)
                {
                    cacheInfo = new PlanInfo();

                    int cacheIdIndex = cursor.getColumnIndex("ServiceID");
                    int rawDataIndex = cursor.getColumnIndex("RawData");
                    int timestampIndex = cursor.getColumnIndex("DataTimestamp");

                    cursor.getInt(cacheIdIndex);
                    cacheInfo.label = cursor.getString(rawDataIndex);
                    cacheInfo.timestamp = cursor.getLong(timestampIndex);

                    cursor.moveToNext();
                }


                if (cacheInfo != null)
                {
                    Log.e("SQLiteFetcher","getCacheDataOnServiceId: CacheData Not Null");
                    // Example: a row stamped one hour ago gives a diff of 3,600,000, under
                    // 86,400,000, so its text is returned; a row stamped 25 hours ago gives
                    // 90,000,000 and the method returns null.
                    long diff = System.currentTimeMillis() - cacheInfo.timestamp;
                    if(diff < end)
                    {
                        rawdata = cacheInfo.label;
                    }
                }
            }
        }

        cursor.close();

        database.close();

        return rawdata;
    }

    /**
     * Never returns null: with an empty table the loop is skipped and the UserProfile created on
     * the first line comes back with its default field values. With several rows, the last one
     * read wins.
     */
    public UserProfile getUser()
    {
        UserProfile user = new UserProfile();
        database = helper.getWritableDatabase();
        Cursor cursor = database.query("UserMaster", userColumns, null, null, null, null, null);

        if (cursor != null)
        {
            cursor.moveToFirst();
            while (cursor.isAfterLast() == false)
            {
                user = new UserProfile();

                int getUserId = cursor.getColumnIndex("UserID");
                int getFirstName = cursor.getColumnIndex("FirstName");
                int getLastName = cursor.getColumnIndex("LastName");
                int getEmail = cursor.getColumnIndex("Email");
                int getMobile = cursor.getColumnIndex("Mobile");
                int getCompCode = cursor.getColumnIndex("CompCode");

                int getBalance = cursor.getColumnIndex("Balance");
                int getCoins = cursor.getColumnIndex("Coins");

                int getUserTypeId = cursor.getColumnIndex("UserTypeId");
                int getIsKycComplete = cursor.getColumnIndex("IsKycComplete");
                int getRatingId = cursor.getColumnIndex("RatingId");
                int getUserType = cursor.getColumnIndex("UserType");
                int getLongitude = cursor.getColumnIndex("Longitude");
                int getLatitude = cursor.getColumnIndex("Latitude");
                int getLogo = cursor.getColumnIndex("Logo");
                int getStateId = cursor.getColumnIndex("StateId");


                user.userId = cursor.getString(getUserId);
                user.firstName = cursor.getString(getFirstName);
                user.lastName = cursor.getString(getLastName);
                user.email = cursor.getString(getEmail);
                user.mobile = cursor.getString(getMobile);
                user.compCode = cursor.getString(getCompCode);
                user.balance = cursor.getDouble(getBalance);
                user.coins = cursor.getInt(getCoins);
                user.userTypeId = cursor.getInt(getUserTypeId);

                int isCompleteKyc = cursor.getInt(getIsKycComplete);
                // Only a stored 1 counts as complete; 0, a NULL column (read as 0) or any other
                // number gives false.
                boolean compKyc = (isCompleteKyc == 1) ? true : false;
                user.isKycComplete = compKyc;

                user.ratingId = cursor.getInt(getRatingId);
                user.userType = cursor.getString(getUserType);
                user.longitude = cursor.getString(getLongitude);
                user.latitude = cursor.getString(getLatitude);
                user.logo = cursor.getString(getLogo);
                user.stateId = cursor.getString(getStateId);

                cursor.moveToNext();
            }
        }

        cursor.close();
        database.close();

        return user;
    }

    /**
     * Removes all stored profiles, so a following getUser returns an empty UserProfile.
     */
    public void clearUsers()
    {
        database = helper.getWritableDatabase();

        database.delete("UserMaster", null, null);
    }
}
