/*
 * Key-value store kept in the SQLite table "sharedpreferences", which has KEY, VALUE and
 * SHARED_PREF_KEY_ID columns, and reached through the inner PrefTable held in store. Each
 * PrefTable call opens the database with openReadable or openWritable, runs one query or write,
 * then calls close. Because put calls getId and update, which close the database themselves, put
 * has to reopen it. Most failures are swallowed and show up as an id of -1, a value of "", or a
 * write that does not happen.
 */
package device;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import common.sdk.core.util.JsonUtil;

public final class SharedPrefDb {
    public SQLiteDatabase db;
    public MicroAtmDatabaseHelper helper;
    public PrefTable store;

    public final class PrefTable {

        /**
         * A null or empty value is stored as "", and a null or empty key is ignored. For example,
         * put("a","x") on a new key inserts a row, and a later put("a","y") finds its id and
         * changes VALUE to "y".
         */
        public final void put(String key, String value) {
            SharedPrefDb.this.openWritable();
            try {
                if (!JsonUtil.isNotEmpty(value)) {
                    value = "";
                }
                if (JsonUtil.isNotEmpty(key)) {
                    if (getId(key) == -1) {
                        // getId has just closed the database, so it must be reopened before the
                        // insert.
                        SharedPrefDb.this.openWritable();
                        try {
                            ContentValues contentValues = new ContentValues();
                            contentValues.put("KEY", key);
                            contentValues.put("VALUE", value);
                            SharedPrefDb.this.db.insert("sharedpreferences", null, contentValues);
                        } catch (Exception unused) {
                        }
                        SharedPrefDb.this.close();
                    } else {
                        update(key, value);
                    }
                }
            } catch (Exception unused2) {
            }
            SharedPrefDb.this.close();
        }

        /**
         * Returns the VALUE of the first matching row. It returns "" when the key is absent or the
         * query fails. The key is bound as a parameter, not spliced into the SQL.
         */
        public final String getValue(String key) {
            SharedPrefDb.this.openReadable();
            String value = "";
            Cursor cursor = null;
            try {
                Cursor rawQuery = SharedPrefDb.this.db.rawQuery("SELECT  VALUE FROM sharedpreferences WHERE KEY = ?", new String[]{key});
                if (rawQuery.moveToFirst()) {
                    value = rawQuery.getString(0);
                }
                cursor = rawQuery;
            } catch (Exception unused) {
            }
            if (cursor != null) {
                cursor.close();
            }
            SharedPrefDb.this.close();
            return value;
        }

        /**
         * Returns -1 when no row has the key or the query fails, and put uses -1 to choose between
         * insert and update.
         */
        public final int getId(String key) {
            SharedPrefDb.this.openReadable();
            int id = -1;
            try {
                Cursor rawQuery = SharedPrefDb.this.db.rawQuery("SELECT  SHARED_PREF_KEY_ID FROM sharedpreferences WHERE KEY = ?", new String[]{key});
                if (rawQuery.moveToFirst()) {
                    id = rawQuery.getInt(0);
                }
                rawQuery.close();
            } catch (Exception unused) {
            }
            SharedPrefDb.this.close();
            return id;
        }

        /**
         * Rewrites VALUE in every row whose KEY matches, and does nothing when none do.
         */
        public final void update(String key, String value) {
            SharedPrefDb.this.openWritable();
            try {
                ContentValues contentValues = new ContentValues();
                contentValues.put("VALUE", value);
                SQLiteDatabase database = SharedPrefDb.this.db;
                database.update("sharedpreferences", contentValues, "KEY = ?", new String[]{key});
            } catch (Exception unused) {
            }
            SharedPrefDb.this.close();
        }
    }

    /**
     * If creating the helper throws SQLiteException or VerifyError, helper and store stay null.
     */
    public SharedPrefDb(Context context) {
        try {
            this.helper = new MicroAtmDatabaseHelper(context);
            this.store = new PrefTable();
        } catch (SQLiteException unused) {
        } catch (VerifyError unused2) {
        }
    }

    @SuppressLint({"NewApi"})
    public final void openWritable() {
        SQLiteDatabase sQLiteDatabase = this.db;
        // Returns early only when db is non-null and open. A null db, or one closed by close(), is
        // fetched again from the helper.
        if ((sQLiteDatabase == null || sQLiteDatabase.isOpen()) && this.db != null) {
            return;
        }
        try {
            this.db = this.helper.getWritableDatabase();
        } catch (Exception unused) {
        }
    }

    public final void openReadable() {
        SQLiteDatabase sQLiteDatabase = this.db;
        if ((sQLiteDatabase == null || sQLiteDatabase.isOpen()) && this.db != null) {
            return;
        }
        // Unlike openWritable, this call has no try block, so an exception here reaches the
        // caller, and getValue and getId call it outside their own try blocks.
        this.db = this.helper.getReadableDatabase();
    }

    public final void close() {
        SQLiteDatabase sQLiteDatabase = this.db;
        if (sQLiteDatabase == null || !sQLiteDatabase.isOpen()) {
            return;
        }
        // Closing the helper closes the database it handed out, but db still holds that closed
        // object. That is why the open methods check isOpen and not just null.
        this.helper.close();
    }
}
