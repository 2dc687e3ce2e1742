/*
 * Creates and opens the SDK's SQLite database at version 1 and offers name-value reads and writes
 * on its two key tables. Every public accessor goes through the private read and write helpers
 * with a fixed table name. The caller supplies the open SQLiteDatabase, so the helper itself holds
 * no handle.
 */
package app.payment;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import org.json.JSONObject;

/**
 * The card SDK's offline database: the transactions stored while offline (OFFLINEDataTable),
 * the keys (Keys_Table) and the offline keys and counters (Offline_Keys_Table), each a name and
 * a value.
 */
public class OfflineDbHelper extends SQLiteOpenHelper {
    public static final String DB_NAME = "payment_offline.db";
    /** The request being read back, built by the caller row by row. */
    public JSONObject requestJson;

    public OfflineDbHelper(Context context, String name) {
        super(context, name, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // IF NOT EXISTS lets onUpgrade rerun these statements on an existing database without
        // errors. keyName is the primary key, which the conflict handling in write relies on.
        db.execSQL("CREATE TABLE IF NOT EXISTS OFFLINEDataTable (id INTEGER PRIMARY KEY AUTOINCREMENT, url TEXT,"
                + " username TEXT, requestMessage TEXT, deviceId TEXT, status TEXT, userId TEXT, txnCounter TEXT,"
                + " amount TEXT, cardNumber TEXT, dateTime TEXT, batchNumber TEXT, billNumber TEXT,"
                + " transactionType TEXT, cardType TEXT, mid TEXT, tid TEXT, cardCategory TEXT, transactionData TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS Keys_Table (keyName TEXT PRIMARY KEY, keyValue TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS Offline_Keys_Table (keyName TEXT PRIMARY KEY, keyValue TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Only missing tables get created. Existing tables keep their rows and their old columns.
        onCreate(db);
    }

    private static String read(SQLiteDatabase db, String table, String name) {
        Cursor cursor = db.query(table, new String[]{"keyValue"}, "keyName = ?", new String[]{name}, null, null, null);
        try {
            // A missing name gives an empty string rather than null, so callers cannot tell an
            // unset name from one stored as empty. The cursor is closed in finally even when
            // reading fails.
            return cursor.moveToFirst() ? cursor.getString(0) : "";
        } finally {
            cursor.close();
        }
    }

    private static void write(SQLiteDatabase db, String table, String name, String value, boolean replace) {
        ContentValues values = new ContentValues();
        values.put("keyName", name);
        values.put("keyValue", value);
        if (replace) {
            // With REPLACE, a clash on keyName drops the old row and inserts the new one; with
            // IGNORE, the old value stays. For example, putKeyValue(temp, A) then
            // insertKeyValue(temp, B) leaves A, while putKeyValue(temp, B) leaves B.
            db.insertWithOnConflict(table, null, values, SQLiteDatabase.CONFLICT_REPLACE);
        } else {
            db.insertWithOnConflict(table, null, values, SQLiteDatabase.CONFLICT_IGNORE);
        }
    }

    public String getKeyValue(SQLiteDatabase db, String name) {
        return read(db, "Keys_Table", name);
    }

    /** Adds the value when the name has none yet. */
    public void insertKeyValue(SQLiteDatabase db, String name, String value) {
        write(db, "Keys_Table", name, value, false);
    }

    /** Sets the value, replacing any earlier one. */
    public void putKeyValue(SQLiteDatabase db, String name, String value) {
        write(db, "Keys_Table", name, value, true);
    }

    public String getOfflineKeyValue(SQLiteDatabase db, String name) {
        return read(db, "Offline_Keys_Table", name);
    }

    public void insertOfflineKeyValue(SQLiteDatabase db, String name, String value) {
        write(db, "Offline_Keys_Table", name, value, false);
    }

    public void putOfflineKeyValue(SQLiteDatabase db, String name, String value) {
        write(db, "Offline_Keys_Table", name, value, true);
    }
}
