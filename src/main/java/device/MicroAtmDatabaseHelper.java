/*
 * Creates and versions a local SQLite database with two tables. One holds key/value text pairs and
 * the other holds a manufacturer id and name per row, and each table has an autoincrement primary
 * key. Any version upgrade drops both tables and recreates them empty, discarding every stored
 * row.
 */
package device;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 数据库助手
 */
public final class MicroAtmDatabaseHelper extends SQLiteOpenHelper {
    @Override
    public final void onCreate(SQLiteDatabase db) {
        String SHARED_PREFERENCE_CREATE_QUERY = "create table sharedpreferences(SHARED_PREF_KEY_ID INTEGER PRIMARY KEY AUTOINCREMENT,KEY text not null, VALUE text not null);";
        String MICROATM_MANUFACTURER_CREATE_QUERY = "create table MICROATM_MANUFACTURER(MICROATM_MANUFACTURER_KEY_ID INTEGER PRIMARY KEY AUTOINCREMENT,MICROATM_MANUFACTURER_COLUMN_ID INTEGER, MICROATM_MANUFACTURER_COLUMN_NAME TEXT );";
        db.execSQL(SHARED_PREFERENCE_CREATE_QUERY);
        db.execSQL(MICROATM_MANUFACTURER_CREATE_QUERY);
    }

    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS sharedpreferences");
        db.execSQL("DROP TABLE IF EXISTS MICROATM_MANUFACTURER");
        // Rebuilding through onCreate keeps the upgraded schema identical to a fresh install.
        this.onCreate(db);
    }

    public MicroAtmDatabaseHelper(Context context) {
        // Database version 1 with the default cursor factory; raising the version triggers
        // onUpgrade on existing installs.
        super(context, "fingpay_microatm", null, 1);
    }
}
